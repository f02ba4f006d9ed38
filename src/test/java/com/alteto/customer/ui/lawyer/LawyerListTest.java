/*
 * Robolectric tests of the home screen's Lawyers tab, covering paged loading, the filter drawer,
 * the sort popup, keyword search and the search history stored through LawyerSearchDao. Each test
 * calls openTab first. It starts HomeActivity, finds the LawyerFragment and waits for the first
 * page, filling the home, tab and list fields that the instance helpers read. Searches run by
 * launching SearchActivity from the Intent the tab started, typing, and firing the keyboard's
 * search action. The static row, rows and text helpers are shared with LawyerDetailTest.
 */
package com.alteto.customer.ui.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteto.customer.R;
import com.alteto.customer.db.bean.LawyerSearchHistory;
import com.alteto.customer.db.dao.LawyerSearchDao;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.lawyer.detail.ActivityLawyerDetail;
import com.alteto.customer.ui.lawyer.lawyers.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Lawyers tab: pages, sort popup, filter drawer (J16); keyword search and its history (J17). */
@RunWith(AppTestRunner.class)
public class LawyerListTest {

    @Rule public final AppRule app = new AppRule();

    /**
     * These fields are null until openTab sets them.
     */
    private HomeActivity home;
    private LawyerFragment tab;
    private RecyclerView list;

    @Test
    public void lawyersTabListsTheServersLawyersInPagesAndTheDrawerFiltersThem() {
        // Twenty extra lawyers plus the six seeded ones make 26, one more page than the first 20
        // rows.
        for (int i = 0; i < 20; i++) {
            TestServer.hooks().addLawyer("New lawyer " + i, 0);
        }
        openTab(20);
        assertEquals("Zhang Wei", text(list, 0, R.id.tvRealName));
        assertEquals("330", text(list, 0, R.id.tvLike));
        assertEquals("150", text(list, 0, R.id.tvFollow));
        assertEquals("Practices: Company, Intellectual property, Contract", text(list, 0, R.id.tvScopes));
        // Scrolling to the footer loads the second page of 6, for 26 rows.
        scrollToEnd();
        TestApp.waitFor(() -> rows(list) == 26);

        click(R.id.iconFilter);
        ViewGroup scopes = tab.getView().findViewById(R.id.filter_scope);
        TestApp.waitFor(() -> scopes.getChildCount() > 0);
        // Debt together with the Hong Kong region leaves only Li Na.
        chip(scopes, "Debt").performClick();
        click(R.id.filter_region_hk);
        click(R.id.filter_confirm);
        TestApp.waitFor(() -> rows(list) == 1);
        assertEquals("Li Na", text(list, 0, R.id.tvRealName));
    }

    @Test
    public void aNewKeywordDropsTheOldScopeChecksAndTheDrawerShowsEachScopeOnce() {
        openTab(6);
        click(R.id.iconFilter);
        ViewGroup scopes = tab.getView().findViewById(R.id.filter_scope);
        TestApp.waitFor(() -> scopes.getChildCount() == 10);
        chip(scopes, "Debt").performClick();
        click(R.id.filter_confirm);
        // The Debt scope alone matches two lawyers.
        TestApp.waitFor(() -> rows(list) == 2);
        click(R.id.tvKeyword);
        search("a");
        // The drawer is opened, confirmed and opened again before its scopes for "a" arrive.
        click(R.id.iconFilter);
        // Confirms and reopens the drawer directly, to hit the window before the scopes for the
        // new keyword arrive.
        tab.doFilter();
        tab.showFilter(tab.getView().findViewById(R.id.iconFilter));
        // The new keyword "a" drops the Debt check, so all six lawyers return.
        TestApp.waitFor(() -> rows(list) == 6);
        TestApp.settle();
        // After the overlapping loads, the drawer still shows each of the 10 scopes once rather
        // than twice.
        assertEquals(10, scopes.getChildCount());
    }

    @Test
    public void eachSortEntryOrdersTheListAsItsLabelSays() {
        // Newcomer's 500 puts it first by likes; it comes last in the follower and practice
        // orders.
        TestServer.hooks().addLawyer("Newcomer", 500);
        openTab(7);
        String byLikes = "Newcomer, Zhang Wei, Li Na, Chan Tai Man, Ho Mei Ling, Wong Ka Ho, Liu Yang";
        String byFollowers = "Zhang Wei, Li Na, Chan Tai Man, Ho Mei Ling, Wong Ka Ho, Liu Yang, Newcomer";
        String byPractice = "Zhang Wei, Chan Tai Man, Li Na, Wong Ka Ho, Ho Mei Ling, Liu Yang, Newcomer";
        // orders[i] is the list expected after popup entry i, alternating each order with its
        // reverse.
        String[] orders = {byLikes, reverse(byLikes), byFollowers, reverse(byFollowers), byPractice, reverse(byPractice)};
        String[] labels = home.getResources().getStringArray(R.array.filter_profile);
        // Entry 0 is picked last, so its wait sees the list change back from entry 5's order.
        for (int entry : new int[]{1, 2, 3, 4, 5, 0}) {
            click(R.id.orderFilter);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView entries = (ListView) popup.getContentView();
            // Clicks the item through the ListView, with a row view built by its own adapter.
            entries.performItemClick(entries.getAdapter().getView(entry, null, entries), entry, entry);
            assertFalse(popup.isShowing());
            assertEquals(labels[entry], ((TextView) tab.getView().findViewById(R.id.orderFilter)).getText().toString());
            TestApp.waitFor(() -> names().equals(orders[entry]));
        }
    }

    @Test
    public void keywordSearchFiltersTheListAndIsKeptInTheHistoryUntilCleared() {
        openTab(6);
        click(R.id.tvKeyword);
        SearchActivity search = search("immigration");
        // A keyword search finishes the search screen right away.
        assertTrue(search.isFinishing());
        TestApp.waitFor(() -> rows(list) == 1);
        assertEquals("Ho Mei Ling", text(list, 0, R.id.tvRealName));
        assertEquals("immigration", ((TextView) tab.getView().findViewById(R.id.tvKeyword)).getText().toString());

        click(R.id.iconSearch);
        Intent again = shadowOf(home).getNextStartedActivity();
        // Reopening search pre-fills the current keyword through the "key" extra.
        assertEquals("immigration", again.getStringExtra("key"));
        search = app.launch(SearchActivity.class, again).get();
        RecyclerView history = search.findViewById(R.id.search_history);
        assertEquals("immigration", text(history, 0, R.id.value));
        // The history list holds the keyword and a second row; clicking that row empties both the
        // list and the stored history.
        assertEquals(2, history.getAdapter().getItemCount());
        row(history, 1).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(new LawyerSearchDao().QueryAll(LawyerSearchHistory.class).isEmpty());
    }

    @Test
    public void historyKeepsEachKeywordOnceAndAnEmptySearchClearsTheKeyword() {
        openTab(6);
        // The same keyword twice, then an empty search, which clears the keyword and restores all
        // six rows.
        for (String keyword : new String[]{"immigration", "immigration", ""}) {
            click(R.id.tvKeyword);
            search(keyword);
        }
        TestApp.waitFor(() -> rows(list) == 6);
        assertEquals("", ((TextView) tab.getView().findViewById(R.id.tvKeyword)).getText().toString());
        List<LawyerSearchHistory> history = new LawyerSearchDao().QueryAll(LawyerSearchHistory.class);
        // The repeated keyword is stored only once.
        assertEquals(1, history.size());
        assertEquals("immigration", history.get(0).getValue());

        click(R.id.iconSearch);
        SearchActivity search = app.launch(SearchActivity.class, shadowOf(home).getNextStartedActivity()).get();
        RecyclerView rows = search.findViewById(R.id.search_history);
        // Picking a history entry reruns its search, closes the screen and filters the list to one
        // row.
        row(rows, 0).performClick();
        assertTrue(search.isFinishing());
        TestApp.waitFor(() -> rows(list) == 1);
    }

    @Test
    public void searchesForFollowsAndArchivesLeaveTheLawyerListAndItsFilterAlone() {
        openTab(6);
        // These searches use module values other than the 4 the tab's own search sends.
        for (int module : new int[]{7, 2}) {
            Intent intent = new Intent(home, SearchActivity.class).putExtra("extra_module", module).putExtra("key", "");
            SearchActivity search = app.launch(SearchActivity.class, intent).get();
            EditText edit = search.findViewById(R.id.search_value);
            edit.setText("chan");
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(search.isFinishing());
        }
        TestApp.settle();
        // The lawyer list is unchanged, and the drawer still loads all 10 scopes.
        assertEquals(6, rows(list));
        assertEquals(1, new LawyerSearchDao().QueryAll(LawyerSearchHistory.class).size());
        click(R.id.iconFilter);
        ViewGroup scopes = tab.getView().findViewById(R.id.filter_scope);
        TestApp.waitFor(() -> scopes.getChildCount() == 10);
    }

    @Test
    public void comingBackFromAProfileReloadsTheListWithoutDuplicates() {
        for (int i = 0; i < 20; i++) {
            TestServer.hooks().addLawyer("New lawyer " + i, 0);
        }
        openTab(20);
        scrollToEnd();
        TestApp.waitFor(() -> rows(list) == 26);
        row(list, 0).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLawyerDetail.class.getName(), profile.getComponent().getClassName());
        shadowOf(home).receiveResult(profile, Activity.RESULT_CANCELED, null);
        // Cancelling the profile reloads only the first page, so the 26 rows drop back to 20.
        TestApp.waitFor(() -> rows(list) == 20);
        TestApp.settle();
        // Counting distinct names checks that the reload replaced the rows rather than appending
        // to them.
        assertEquals(20, new HashSet<>(Arrays.asList(names().split(", "))).size());
    }

    /**
     * If several LawyerFragments exist, tab ends up as the last one; the wait expects the given
     * row count, excluding the footer.
     */
    private void openTab(int rows) {
        home = app.start(HomeActivity.class);
        home.findViewById(R.id.navLawyer).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LawyerFragment) {
                tab = (LawyerFragment) f;
            }
        }
        list = tab.getView().findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> rows(list) == rows);
    }

    /** Types the keyword into the search screen the tab opened, and searches. */
    private SearchActivity search(String keyword) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The tab's search Intent must carry module 4, which the later tests distinguish from
        // other modules.
        assertEquals(4, intent.getIntExtra("extra_module", 0));
        SearchActivity search = app.launch(SearchActivity.class, intent).get();
        EditText edit = search.findViewById(R.id.search_value);
        edit.setText(keyword);
        // Firing IME_ACTION_SEARCH stands in for pressing search on the keyboard.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private void click(int id) {
        TestApp.settle();
        tab.getView().findViewById(id).performClick();
    }

    private void scrollToEnd() {
        // rows(list) is the footer's position; three seconds of main-looper time let the scroll
        // finish and the next page load.
        list.smoothScrollToPosition(rows(list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Joins the names of all loaded rows with ", ", the same form as the expected order strings.
     */
    private String names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            names.add(text(list, i, R.id.tvRealName));
        }
        return String.join(", ", names);
    }

    private static String reverse(String names) {
        List<String> list = new ArrayList<>(Arrays.asList(names.split(", ")));
        Collections.reverse(list);
        return String.join(", ", list);
    }

    /**
     * Every child is treated as a TextView; when no chip matches, an AssertionError fails the
     * test.
     */
    private static View chip(ViewGroup chips, String caption) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(caption)) {
                return chips.getChildAt(i);
            }
        }
        throw new AssertionError("No chip " + caption);
    }

    /** Row i scrolled into view and laid out, to be clicked (past the lists' click debounce). */
    static View row(RecyclerView list, int i) {
        TestApp.settle();
        list.scrollToPosition(i);
        // A 100 ms idle lets the scrolled row lay out, so its holder can be found below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The rows of a LoadMoreRecyclerView, less its footer. */
    static int rows(RecyclerView list) {
        // For example, an adapter count of 7 is 6 lawyers plus the footer.
        return list.getAdapter().getItemCount() - 1;
    }

    /** The text of a view of row i, as the row's holder binds it. */
    static String text(RecyclerView list, int i, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a fresh holder for row i, so any row can be read without scrolling and
        // without touching the list's on-screen views.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
