/*
 * Starts HomeActivity through AppRule against the stub server and checks its tabs, statistics,
 * login gates and push service start-up. Expected statistics come straight from the API. Login
 * gates are checked by popping the next activity start the shadow recorded. TestApp.login signs up
 * a customer partway through a test, so the same taps can then be tried again. text and
 * nextStarted are small readers over the activity's views and its shadow.
 */
package com.alteto.customer.ui;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alteto.customer.R;
import com.alteto.customer.domain.resbean.HomeStatisticsInfo;
import com.alteto.customer.getui.service.GeTuiPushService;
import com.alteto.customer.getui.service.GeTuiReceiveIntentService;
import com.alteto.customer.ui.account.AccountFragment;
import com.alteto.customer.ui.home.HomeFragment;
import com.alteto.customer.ui.lawyer.LawyerFragment;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.ui.qa.QAFragment;
import com.alteto.customer.ui.qa.add.AddQAActivity;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the home tab and push registration (jobs J1, J2, J5). */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void appStartsOnHomeWithFourTabsAndTheBottomBar() {
        // Resolves the launcher intent as a device would, proving the manifest makes HomeActivity
        // the entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        HomeActivity home = app.start(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.lazy_load_vp);
        assertEquals(4, pager.getAdapter().getCount());
        // The expected fragment class for each pager position, 0 to 3.
        Class<?>[] tabs = {HomeFragment.class, LawyerFragment.class, QAFragment.class, AccountFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Cast to FragmentPagerAdapter to reach getItem, which the base PagerAdapter does not
            // have.
            assertEquals(tabs[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.navHome, ((RadioGroup) home.findViewById(R.id.navGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void homeTabShowsTheServersStatistics() {
        // Reads the expected figures synchronously with blockingFirst, from the same server the
        // screen asks, before the activity starts.
        HomeStatisticsInfo stats = TestApp.api().getHomeStatistics("").blockingFirst();
        HomeActivity home = app.start(HomeActivity.class);
        TextView questions = home.findViewById(R.id.tv_question_count);
        // The statistics arrive from the network off the main thread, so the looper runs until the
        // count has text.
        TestApp.waitFor(() -> questions.getText().length() > 0);
        assertEquals(String.valueOf(stats.getQuestionAmount()), questions.getText().toString());
        assertEquals(String.valueOf(stats.getSolvedAmount()), text(home, R.id.tv_solve_count));
        assertEquals(String.valueOf(stats.getLawyerAmount()), text(home, R.id.tv_lawyer_count));
        assertEquals(String.valueOf(stats.getAnswerAmount()), text(home, R.id.tv_answer_count));
        assertTrue(text(home, R.id.tv_update_time).startsWith("Updated "));
    }

    @Test
    public void homeClosedWhileTheStatisticsLoadLeavesNoAnswerToCrashOn() {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors it cannot deliver, such as those for a subscriber already gone, to
        // this handler instead of the default crash. The test can then assert that none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ActivityController<HomeActivity> controller = app.launch(HomeActivity.class, null);
            for (int tab : new int[]{R.id.navME, R.id.navHome, R.id.navME, R.id.navHome}) {
                controller.get().findViewById(tab).performClick();
            }
            // Tears the activity down directly. AppRule's later teardown of the same controller
            // catches the RuntimeException it may raise.
            controller.pause().stop().destroy();
            // Settling gives late answers time to arrive after destroy, which is when a crash
            // would show.
            TestApp.settle();
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            // Resetting in finally restores RxJava's default error handling for later tests, even
            // when the assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void findLawyerCardSwitchesToTheLawyersTab() {
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.lawyer_layout).performClick();
        TestApp.settle();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.lazy_load_vp)).getCurrentItem());
        assertEquals(R.id.navLawyer, ((RadioGroup) home.findViewById(R.id.navGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void askCardNeedsALogin() {
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.question_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home));

        // After a login saved the way the app saves it, the same card opens the question form
        // instead.
        TestApp.login();
        TestApp.settle();
        home.findViewById(R.id.question_layout).performClick();
        assertEquals(AddQAActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void questionsTabAndAskButtonNeedALogin() {
        HomeActivity home = app.start(HomeActivity.class);
        RadioGroup nav = home.findViewById(R.id.navGroup);
        home.findViewById(R.id.navQuestion).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home));
        // The tap is refused: the bottom bar stays on home while the login screen opens.
        assertEquals(R.id.navHome, nav.getCheckedRadioButtonId());
        home.findViewById(R.id.iconAsk).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home));

        TestApp.login();
        TestApp.settle();
        home.findViewById(R.id.navQuestion).performClick();
        // Once logged in, the questions tab is selected and the pager moves to position 2.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.lazy_load_vp)).getCurrentItem());
        home.findViewById(R.id.iconAsk).performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(AddQAActivity.class.getName(), ask.getComponent().getClassName());
    }

    @Test
    public void pushRegistrationReachesTheReceiveService() {
        app.start(HomeActivity.class);
        List<String> started = new ArrayList<>();
        Intent receive = null;
        // Drains every service start recorded on the application and keeps the last start of the
        // receive service so it can be replayed.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
            receive = i.getComponent().getClassName().equals(GeTuiReceiveIntentService.class.getName()) ? i : receive;
        }
        assertTrue(started.contains(GeTuiPushService.class.getName()));
        // Robolectric only records service starts, so the receive service is run by hand with the
        // intent the app sent.
        Robolectric.buildService(GeTuiReceiveIntentService.class, receive).create().startCommand(0, 1);
        // A log line carrying a client id made of word characters proves that the registration
        // reached the service.
        assertTrue(ShadowLog.getLogsForTag("GTIntentService").stream()
                .anyMatch(log -> log.msg.matches("onReceiveClientId -> clientid = \\w+")));
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Each call pops one recorded start; it throws if the tap started no activity.
     */
    private static String nextStarted(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
