/*
 * Robolectric tests of the Me tab and the screens it opens: logged-out links that lead to login,
 * the user header with adoption rate and unread badge, profile editing, the followed-lawyers list,
 * and consultations. Screens that would hand results to one another are launched separately
 * through AppRule, so each test takes the started intent, launches the target itself, and passes
 * any result back by hand with receiveResult. The badge is reached through private fields by
 * reflection, and it is looked up again on every read so it follows a rebuilt fragment view.
 * Server state is prepared through TestApp.api() and TestServer hooks before the screens are
 * opened.
 */
package com.alteto.customer.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.resbean.LoginResult;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.account.advisory.AdvisoryIndexActivity;
import com.alteto.customer.ui.account.follow.FollowActivity;
import com.alteto.customer.ui.account.information.InformationActivity;
import com.alteto.customer.ui.archive.ArchiveActivity;
import com.alteto.customer.ui.base.EditProfileActivity;
import com.alteto.customer.ui.lawyer.detail.ActivityLawyerDetail;
import com.alteto.customer.ui.lawyer.lawyers.SearchActivity;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.ui.register.bean.CustomerInfo;
import com.alteto.customer.ui.rongcloud.conversation.ConversationActivity;
import com.alteto.customer.ui.security.SecurityActivity;
import com.alteto.customer.ui.setting.SettingIndexActivity;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.params.ParamsHandler;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.alteto.customer.ui.login.Steps.click;
import static com.alteto.customer.ui.login.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, the profile, followed lawyers and consultations (jobs J12-J15). */
@RunWith(AppTestRunner.class)
public class AccountTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void meTabLinksNeedALoginExceptSettings() {
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navME).performClick();
        // While logged out, each of these items, and the avatar as well, must start LoginActivity
        // instead of its own screen.
        for (int id : new int[]{R.id.item_advisory, R.id.item_case, R.id.item_follower, R.id.item_information,
                R.id.item_security, R.id.iv_avator}) {
            click(home, id);
            assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        }
        // Settings is the one item that opens without a login.
        click(home, R.id.item_settings);
        assertEquals(SettingIndexActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void meTabShowsTheUserTheRateTheUnreadBadgeAndItsLinks() {
        // Logs in straight through the API and saves the result the way the app's own login does,
        // so the local user is the seeded account whose nickname is checked below.
        LoginResult alice = TestApp.api().loginByPassword(ParamsHandler.handleParams(
                "13800000001", Md5Utils.md5("123456"), PhoneUtils.getIMEI(), "")).blockingFirst();
        DBUtils.saveToLocal(alice, PhoneUtils.getIMEI(), Md5Utils.md5("123456"));
        // Counting one unread message before the home starts means the badge must already read 1
        // when the tab first shows.
        OfflineMessageCache.addCount("c_l_1");
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navME).performClick();
        BigDecimal rate = TestApp.api().getMineBasicInfo().blockingFirst().getAcceptRate();
        TextView adoptRate = home.findViewById(R.id.adopt_rate);
        // The server gives the rate as a fraction and the tab shows it times 100. With BigDecimal
        // the scales add up, so a rate of 0.85 is shown as the label followed by "85.00%".
        String shown = home.getString(R.string.text_accept_ratio) + " " + rate.multiply(BigDecimal.valueOf(100)) + "%";
        TestApp.waitFor(() -> adoptRate.getText().toString().equals(shown));
        assertEquals(alice.getNickname(), ((TextView) home.findViewById(R.id.nick_name)).getText().toString());
        assertEquals(1, badge(home));

        OfflineMessageCache.addCount("c_l_2");
        // After a second message is counted, this broadcast is what the test relies on to make the
        // home redraw the badge, which should then read 2.
        home.sendBroadcast(new Intent("incoming"));
        TestApp.waitFor(() -> badge(home) == 2);

        // The tab's view is rebuilt (the fragment lives on): badge and rate keep working on it.
        AccountFragment me = (AccountFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountFragment).findFirst().get();
        // Detaching and attaching again throws away and rebuilds the fragment's view while keeping
        // the same fragment. commitNow finishes both steps before the next message is counted.
        home.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        OfflineMessageCache.addCount("c_l_3");
        home.sendBroadcast(new Intent("incoming"));
        TestApp.waitFor(() -> badge(home) == 3);
        // The badge found by reflection has to be attached to a window, which shows it belongs to
        // the rebuilt view and not to the discarded one.
        assertTrue(badgeView(home).isAttachedToWindow());
        // Moving to another tab and back reloads the Me tab, and the rate must still show there.
        home.findViewById(R.id.navHome).performClick();
        home.findViewById(R.id.navME).performClick();
        TestApp.waitFor(() -> ((TextView) home.findViewById(R.id.adopt_rate)).getText().toString().equals(shown));

        // Matched to ids by index. The nickname, like the information item, opens
        // InformationActivity.
        Class<?>[] screens = {AdvisoryIndexActivity.class, ArchiveActivity.class, FollowActivity.class,
                InformationActivity.class, SecurityActivity.class, InformationActivity.class};
        int[] ids = {R.id.item_advisory, R.id.item_case, R.id.item_follower, R.id.item_information,
                R.id.item_security, R.id.nick_name};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
    }

    @Test
    public void profileChangesNicknameSexAndAvatar() throws Exception {
        TestApp.login();
        InformationActivity info = app.start(InformationActivity.class);
        click(info, R.id.nickNameLabel);
        Intent edit = started(info);
        // The editor is launched from the intent the profile screen started, so it gets whatever
        // extras that screen set.
        EditProfileActivity editor = app.launch(EditProfileActivity.class, edit).get();
        ((TextView) editor.findViewById(R.id.edt_profile)).setText("Bobby");
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0);
        // The two activities were launched separately, so the editor's result is handed back to
        // the profile screen by hand.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        TestApp.waitFor(() -> "Bobby".equals(DBUtils.getCurrUser().getNickname()));
        assertEquals("Bobby", text(info, R.id.tv_nick_name));

        click(info, R.id.genderLabel);
        MaterialDialog sexes = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's list must be laid out first, or findViewHolderForAdapterPosition returns
        // null.
        TestApp.settle();
        // Position 1 in this list is the choice that the next check expects to be stored as
        // FEMALE.
        sexes.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        TestApp.waitFor(() -> "FEMALE".equals(DBUtils.getCurrUser().getSex()));
        assertEquals(info.getString(R.string.female), text(info, R.id.tv_gender));

        // A real 64 by 48 PNG in the public pictures folder gives the picker exactly one image to
        // offer.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        com.alteto.customer.ui.login.Steps.grant(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(info, R.id.photoLabel);
        Intent pick = started(info);
        MatisseActivity picker = app.launch(MatisseActivity.class, pick).get();
        // No text is given, so this finds the first GridView in the picker's window.
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        find(picker.getWindow().getDecorView(), Button.class, "Done").performClick();
        // The picker's result goes back to the profile screen, which then starts the crop step
        // checked next.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Intent crop = started(info);
        UCropActivity cropper = app.launch(UCropActivity.class, crop).get();
        find(cropper.getWindow().getDecorView(), Button.class, "Done").performClick();
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The profile screen uploads the cropped image, and a non-empty image URL saved locally is
        // the sign that it worked.
        TestApp.waitFor(() -> DBUtils.getCurrUser().getImageUrl() != null && !DBUtils.getCurrUser().getImageUrl().isEmpty());

        CustomerInfo server = TestApp.api().getMineBasicInfo().blockingFirst();
        assertEquals(server.getImageUrl(), DBUtils.getCurrUser().getImageUrl());
        assertEquals("Bobby", server.getNickname());
        assertEquals("FEMALE", server.getSex());
        // The uploaded avatar is served from the server's unstructured read path under BASE_URL.
        assertTrue(server.getImageUrl().startsWith(com.alteto.customer.constant.Constant.BASE_URL + "unstructured/read/"));
    }

    @Test
    public void profileOpensForACustomerWithoutARegion() {
        TestApp.login();
        Customer customer = DBUtils.getCurrUser();
        // The saved customer is given a null region, and the profile screen must still open and
        // show the nickname.
        customer.setRegion(null);
        new CustomerDao().updateObject(customer);
        InformationActivity info = app.start(InformationActivity.class);
        assertEquals(customer.getNickname(), text(info, R.id.tv_nick_name));
    }

    @Test
    public void followedLawyersArePagedSearchedAndAnUnfollowLeavesTheList() throws Exception {
        TestApp.login();
        // Two seeded lawyers plus 21 new ones make 23 followed lawyers, more than one page.
        List<Long> lawyers = new ArrayList<>(Arrays.asList(1L, 2L));
        for (int i = 0; i < 21; i++) {
            lawyers.add(TestServer.hooks().addLawyer("New lawyer " + i, 0));
        }
        for (long lawyer : lawyers) {
            TestApp.api().attentionLawyer(ParamsHandler.handleParams(true, lawyer)).blockingFirst();
        }
        FollowActivity follow = app.start(FollowActivity.class);
        LoadMoreRecyclerView list = follow.findViewById(R.id.recyclerview);
        // The adapter counts one item beyond the rows. Below, 23 lawyers give 24 items, and
        // positions 0 to 22 give 23 distinct names, so 21 items here is a first page of 20 rows.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.smoothScrollToPosition(20);
        // Moving the main looper on three seconds lets the scroll finish and start the next page
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 24);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 23; i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView.findViewById(R.id.tv_nick_name)).getText().toString());
        }
        assertEquals(23, shown.size());
        // The list's private canLoadMore flag must be false once the last page is in.
        Field canLoadMore = LoadMoreRecyclerView.class.getDeclaredField("canLoadMore");
        canLoadMore.setAccessible(true);
        assertFalse((boolean) canLoadMore.get(list));

        click(follow, R.id.search_view);
        SearchActivity search = app.launch(SearchActivity.class, started(follow)).get();
        TextView keyword = search.findViewById(R.id.search_value);
        keyword.setText("li na");
        // The search action submits the keyword, and the results are expected to show in the
        // follow screen's own list.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> names(list).equals(Collections.singletonList("Li Na")));
        View row = list.getChildAt(0);

        row.performClick();
        Intent detail = started(follow);
        // The one remaining row opens the lawyer detail for id 2.
        assertEquals(2L, detail.getLongExtra("id", -1));
        ActivityLawyerDetail lawyer = app.launch(ActivityLawyerDetail.class, detail).get();
        // Clicking before the tag is set would act on a follow state that has not loaded yet.
        TestApp.waitFor(() -> lawyer.findViewById(R.id.tvLike).getTag() != null);
        // The click unfollows the lawyer. Going back sets the detail's result, which is handed to
        // the follow screen by hand.
        click(lawyer, R.id.tvLike);
        lawyer.onBackPressed();
        shadowOf(follow).receiveResult(detail, shadowOf(lawyer).getResultCode(), shadowOf(lawyer).getResultIntent());
        // The searched list held only that lawyer, so after the refresh it shows its empty layout,
        // and the server now counts 22 followed.
        TestApp.waitFor(() -> follow.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(22, TestApp.api().getMyFollower(ParamsHandler.handleParams(new HashMap<String, Object>()))
                .blockingFirst().getPaging().getTotal());
    }

    @Test
    public void consultationsAreListedAndARowOpensTheChat() {
        String phone = TestApp.login();
        // A message from lawyer 3 to this customer is placed on the server, so the consultation
        // list has one row with one unread message.
        TestServer.hooks().lawyerMessage(3, TestServer.hooks().customerId(phone), 1, "Hello from Wong");
        AdvisoryIndexActivity advisory = app.start(AdvisoryIndexActivity.class);
        RecyclerView list = advisory.findViewById(R.id.recyclerview);
        TestApp.waitFor(() -> names(list).equals(Collections.singletonList("Wong Ka Ho")));
        View row = list.getChildAt(0);
        assertEquals("Hello from Wong", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        row.performClick();
        Intent chat = started(advisory);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3L, chat.getLongExtra("customer_id", -1));
        assertEquals("Wong Ka Ho", chat.getStringExtra("chat_with_name"));
        // The chat id is only expected to be positive; its exact value comes from the server.
        assertTrue(chat.getLongExtra("CHAT_ID", -1) > 0);
        TestApp.settle();
        // Once the chat has been opened and pending work drained, the row's unread count is
        // hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_unread).getVisibility());
    }

    /** The names on the list's rows. */
    private static List<String> names(RecyclerView list) {
        // Only laid-out children are read, and children without a nickname view are skipped, so
        // the result covers what is on screen and not the whole adapter.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nick_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The number the Me tab's unread badge shows. */
    private static int badge(HomeActivity home) {
        try {
            // The field is looked up on the badge view's runtime class, since number is a private
            // field of that class.
            Field number = badgeView(home).getClass().getDeclaredField("number");
            number.setAccessible(true);
            return (int) number.get(badgeView(home));
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion and not as a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The Me tab's unread badge. */
    private static View badgeView(HomeActivity home) {
        try {
            AccountFragment me = (AccountFragment) home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AccountFragment).findFirst().get();
            // mQbadge is read from the fragment on each call, so it always gives the badge of the
            // fragment's current view.
            Field badge = AccountFragment.class.getDeclaredField("mQbadge");
            badge.setAccessible(true);
            return (View) badge.get(me);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // For example, Button with "Done" passes over every button until it reaches one whose text
        // is exactly "Done".
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
