/*
 * Robolectric tests of the session as seen from HomeActivity, run against the test server through
 * TestApp and the AppRule. They cover a call made with a token the server no longer accepts, a
 * password changed elsewhere that sends the user back to the login screen, the Me tab switching
 * between its logged-out and logged-in look, and the two ways the home screen closes. Server
 * replies arrive asynchronously, so the tests poll with TestApp.waitFor or drain pending work with
 * TestApp.settle before they assert anything.
 */
package com.alteto.customer.ui;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.alteto.customer.R;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.login.LoginActivity;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.params.ParamsHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session (job J3) and the home screen's login state, exit and expiry. */
@RunWith(AppTestRunner.class)
public class SessionTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void aCallAnswered401LogsInAgainAndIsRetried() {
        TestApp.login();
        // The logout happens on the server only; the local login and its token stay, so the Me
        // tab's next call carries a token the server has just dropped.
        TestApp.api().logout().blockingFirst();
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navME).performClick();
        AppCompatTextView rate = home.findViewById(R.id.adopt_rate);
        // The rate text shows up only if the tab's call finally succeeds, which here means the app
        // got past the rejected token by itself.
        TestApp.waitFor(() -> rate.getText().toString().startsWith("Adoption rate "));
    }

    @Test
    public void aCallAnswered444EndsOnTheLoginScreen() {
        String phone = TestApp.login();
        // The same key is used to fetch the captcha answer and to request the code, so the test
        // server can pair the two.
        String key = "forgot" + phone;
        Long codeId = TestApp.api().pushVerifyCodeForget(ParamsHandler.handleParams(
                phone, key, TestServer.hooks().captchaAnswer(key))).blockingFirst();
        // The password is reset through the forgot-password flow, so the password hash saved
        // locally by TestApp.login no longer matches the server's.
        TestApp.api().resetPasswordForget(ParamsHandler.handleParams(phone, codeId,
                TestServer.hooks().smsCode(phone), Md5Utils.md5("another1"), PhoneUtils.getIMEI())).blockingFirst();

        ActivityController<HomeActivity> home = app.launch(HomeActivity.class, null);
        home.get().findViewById(R.id.navME).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent expire = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expiry intent points back at HomeActivity itself, so it has to reach the running
        // home as a new intent, not open a new screen.
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(expire, 0).activityInfo.name);

        // Only once that intent is delivered is the local login cleared and LoginActivity started
        // with the expire flag set.
        home.newIntent(expire);
        assertFalse(DBUtils.isLoggedIn());
        Intent login = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("expire", false));
    }

    @Test
    public void meTabFollowsTheLoginState() {
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navME).performClick();
        // The tab has to finish its pending work before the sign-up view's visibility shows the
        // logged-out state.
        TestApp.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.sign_up).getVisibility());

        String phone = TestApp.login();
        assertEquals(phone, DBUtils.getCurrUser().getMobilePhone());
        assertFalse(AccountConfig.getToken().isEmpty());
        // The chat account key is "c_u_" followed by the customer id the server gave this phone
        // number.
        assertEquals("c_u_" + TestServer.hooks().customerId(phone),
                SPUtils.getInstance("sp_chat").getString("key_account"));
        // Logging in by itself does not repaint the open tab. Posting a LoginEvent on the default
        // EventBus is what makes it show the user.
        EventBus.getDefault().post(new LoginEvent(5));
        TestApp.settle();
        assertEquals(View.GONE, home.findViewById(R.id.sign_up).getVisibility());
        assertEquals(DBUtils.getCurrUser().getNickname(),
                ((AppCompatTextView) home.findViewById(R.id.nick_name)).getText().toString());
    }

    @Test
    public void exitFromSettingsAndDoubleBackCloseHome() {
        ActivityController<HomeActivity> home = app.launch(HomeActivity.class, null);
        // An exit_app extra delivered to the home that is already running finishes it.
        home.newIntent(new Intent().putExtra("exit_app", true));
        assertTrue(home.get().isFinishing());

        HomeActivity second = app.start(HomeActivity.class);
        // The first back press only warns with a toast and leaves the activity running; the second
        // press, made while that warning holds, finishes it.
        second.onBackPressed();
        assertEquals(second.getString(R.string.double_tap_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
