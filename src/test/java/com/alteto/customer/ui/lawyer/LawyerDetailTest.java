/*
 * Robolectric tests of the lawyer profile, a practice area's case list and a case's detail, driven
 * through the app's test rule and TestApp helpers. A profile is reached either by clicking a row
 * on the home screen's Lawyers tab or by launching it directly with an "id" extra. profile() then
 * blocks until the name label shows the expected lawyer, so later label reads see loaded data.
 * Clicks go through click(), which settles pending work first. The row, rows and text helpers come
 * from LawyerListTest.
 */
package com.alteto.customer.ui.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.lawyer.cases.detail.CaseDetailActivity;
import com.alteto.customer.ui.lawyer.cases.list.CaseIndexActivity;
import com.alteto.customer.ui.lawyer.detail.ActivityLawyerDetail;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.alteto.customer.ui.lawyer.LawyerListTest.row;
import static com.alteto.customer.ui.lawyer.LawyerListTest.rows;
import static com.alteto.customer.ui.lawyer.LawyerListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lawyer's profile (J18) and a scope's cases (J19). */
@RunWith(AppTestRunner.class)
public class LawyerDetailTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void profileShowsTheLawyerOpensChatAndPictureAndTheListSendsTheFollow() {
        // Logs in before the home screen starts so the profile's follow and chat act as a
        // signed-in user; the guest test shows both go to login otherwise.
        TestApp.login();
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navLawyer).performClick();
        RecyclerView list = null;
        // If several fragments match, the last LawyerFragment found wins; list stays null when
        // there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            list = f instanceof LawyerFragment ? f.getView().findViewById(R.id.recyclerView) : list;
        }
        // The loop reassigns list, so a lambda cannot capture it; this copy is effectively final
        // for the waitFor below.
        RecyclerView rows = list;
        // Six seeded lawyers, footer excluded by rows().
        TestApp.waitFor(() -> rows(rows) == 6);
        assertEquals("Chan Tai Man", text(rows, 2, R.id.tvRealName));
        row(rows, 2).performClick();
        // The test starts the profile itself from this Intent, so the same Intent can later serve
        // as the request when the result is handed back to home.
        Intent open = shadowOf(home).getNextStartedActivity();
        String picture = Constant.BASE_URL + "verify-code/image/avatar";
        open.putExtra("header_url", picture); // the seed's lawyers have no pictures
        ActivityLawyerDetail detail = profile(open, "Chan Tai Man");

        // Each entry is one intro row's texts joined by spaces; a scope row such as "Family 2"
        // pairs the area with its case count.
        assertEquals(Arrays.asList("Practice areas", "Family Contract Property", "Cases", "Family 2", "Contract 1",
                "Property 1", "Experience", "Victoria & Co. 2007/09/01 - 2009/08/31 Trainee solicitor",
                "Harbour Law Chambers 2009/09/01 - 2024/01/01 Partner", "Education",
                "University of Hong Kong 2002/09/01 - 2006/07/01 Law (LLB)",
                "University of Hong Kong 2006/09/01 - 2007/07/01 PCLL"), intro(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.vg_cn_auth_state).getVisibility());
        assertEquals("Harbour Law Chambers", label(detail, R.id.tv_HK_law_firm));
        // The expected years come from the API's own detail for "[1]", with no space before
        // "years".
        assertEquals(TestApp.api().loadLawyerDetail("[1]").blockingFirst().getExp() + "years",
                label(detail, R.id.tvLawyerExp));
        assertEquals("120", label(detail, R.id.tvLawyerLikes));
        assertEquals("46", label(detail, R.id.tvLawyerFavor));

        // Following raises the follower count from 46 to 47 and flips the button label.
        click(detail, R.id.tvLike);
        assertEquals("Following", label(detail, R.id.tvLike));
        assertEquals("47", label(detail, R.id.tvLawyerFavor));
        click(detail, R.id.tvAdvice);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed to lawyer 1 and carries "l_u_1" as the receiver and the display
        // name.
        assertEquals(1L, chat.getLongExtra("customer_id", 0));
        assertEquals("l_u_1", chat.getStringExtra("RECEIVER_ID"));
        assertEquals("Chan Tai Man", chat.getStringExtra("chat_with_name"));
        click(detail, R.id.ivAvator);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the single header URL injected above, with its delete icon turned off.
        assertEquals(Collections.singletonList(picture), preview.getStringArrayListExtra("extras_path"));
        assertEquals(false, preview.getBooleanExtra("is_show_delete_icon", true));

        detail.onBackPressed();
        // Robolectric does not deliver results on its own, so the profile's result code and Intent
        // are passed back to home against the original request.
        shadowOf(home).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The list row and the server must both end up showing 47 followers.
        TestApp.waitFor(() -> "47".equals(text(rows, 2, R.id.tvFollow)));
        TestApp.waitFor(() -> TestApp.api().loadLawyerDetail("[1]").blockingFirst().getAttentionalNum() == 47);
    }

    @Test
    public void guestsAreSentToLoginAndAFollowUndoneReturnsNoChange() {
        // Launched without logging in, as a guest, for lawyer 2.
        ActivityLawyerDetail detail = profile(new Intent().putExtra("id", 2L), "Li Na");
        assertEquals(R.mipmap.ic_female, resource(detail, R.id.iv_gender));
        assertEquals(R.drawable.ic_corner_authed, resource(detail, R.id.iv_china_lawyer_auth_status));
        assertEquals(R.drawable.ic_corner_upder_auth, resource(detail, R.id.iv_hongkong_lawyer_auth_status));
        // While signed out, both follow and chat redirect to LoginActivity.
        for (int id : new int[]{R.id.ivLike, R.id.ivAdvice}) {
            click(detail, id);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // Without a header_url extra, tapping the avatar starts nothing.
        click(detail, R.id.ivAvator);
        assertNull(shadowOf(detail).getNextStartedActivity());

        TestApp.login();
        // Follow then unfollow: the label returns to "Follow" and the count stays at 80.
        click(detail, R.id.ivLike);
        click(detail, R.id.ivLike);
        assertEquals("Follow", label(detail, R.id.tvLike));
        assertEquals("80", label(detail, R.id.tvLawyerFavor));
        detail.onBackPressed();
        // Since the net change is zero, back returns RESULT_OK with no result Intent.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(shadowOf(detail).getResultIntent());
    }

    @Test
    public void aScopesCaseListOpensACaseDetail() {
        ActivityLawyerDetail detail = profile(new Intent().putExtra("id", 1L), "Chan Tai Man");
        RecyclerView intro = detail.findViewById(R.id.introListView);
        // The intro row's index is found by its text, so a change in the rows above it does not
        // shift the target.
        row(intro, intro(detail).indexOf("Family 2")).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaseIndexActivity.class.getName(), open.getComponent().getClassName());
        CaseIndexActivity index = app.launch(CaseIndexActivity.class, open).get();
        // The case index title carries the area and its count, matching the "Family 2" row.
        assertEquals("Family (2)", label(index, R.id.toolbar_title));
        RecyclerView cases = index.findViewById(R.id.recycler_view);
        // Both family cases must load; row 1 is the flat division, so row 0 is the custody case
        // opened next.
        TestApp.waitFor(() -> rows(cases) == 2);
        assertEquals("Division of a jointly owned flat", text(cases, 1, R.id.case_title));
        row(cases, 0).performClick();

        // The case detail is launched from the Intent the index started.
        CaseDetailActivity kase = app.launch(CaseDetailActivity.class, shadowOf(index).getNextStartedActivity()).get();
        // Waits until the detail has loaded the first case's title before reading the other
        // labels.
        TestApp.waitFor(() -> "Custody of two children after divorce".equals(label(kase, R.id.case_title)));
        assertEquals("Family Court, Wan Chai", label(kase, R.id.case_court));
        // Only prefixes are checked, because these labels hold more text than the seeded values.
        assertTrue(label(kase, R.id.case_date).startsWith("Judged on 2021-03-15"));
        assertTrue(label(kase, R.id.case_content).startsWith("Joint custody was granted"));
        ViewGroup tags = kase.findViewById(R.id.tag_view);
        assertEquals(1, tags.getChildCount());
        assertEquals("Family", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    /**
     * Launches the profile and returns once the name label equals the given name, which shows the
     * lawyer's data has been bound.
     */
    private ActivityLawyerDetail profile(Intent intent, String name) {
        ActivityLawyerDetail detail = app.launch(ActivityLawyerDetail.class, intent).get();
        TestApp.waitFor(() -> name.equals(label(detail, R.id.tvLawyerName)));
        return detail;
    }

    /** The texts of each row of the profile's list, a row's texts joined by spaces. */
    private static List<String> intro(Activity detail) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so every intro row
        // must be on screen for this to work.
        RecyclerView list = detail.findViewById(R.id.introListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.findViewHolderForAdapterPosition(i).itemView, texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    /**
     * Walks the tree depth-first and collects every TextView's text in child order; views that are
     * neither TextViews nor ViewGroups add nothing.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Settles pending work first, so the click acts on views that are already up to date.
     */
    private static void click(Activity activity, int id) {
        TestApp.settle();
        activity.findViewById(id).performClick();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, as Robolectric's drawable
     * shadow records it.
     */
    private static int resource(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
