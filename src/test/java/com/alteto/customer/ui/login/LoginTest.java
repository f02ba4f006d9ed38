/*
 * Robolectric tests that walk the account screens end to end: password login, SMS-code login,
 * sign-up with the agreement page, setting a password after a code, resetting a forgotten
 * password, and the delete key in the picture-code dialog. Each flow moves between screens by
 * taking the intent the current screen started (Steps.started) and launching it with the AppRule,
 * so activities follow one another as the system would run them. SMS codes and captcha answers are
 * read from TestServer.hooks(). Outcomes are checked in the stored account data through SPUtils
 * and DBUtils.
 */
package com.alteto.customer.ui.login;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.login.code.CodeLoginActivity;
import com.alteto.customer.ui.login.forgetpass.ForgetPasswordActivity;
import com.alteto.customer.ui.login.register.RegisterActivity;
import com.alteto.customer.ui.login.resetpass.ResetPasswordActivity;
import com.alteto.customer.ui.login.setpass.SetPasswordActivity;
import com.alteto.customer.ui.register.AgreementActivity;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.network.common.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static com.alteto.customer.ui.login.Steps.click;
import static com.alteto.customer.ui.login.Steps.passCaptcha;
import static com.alteto.customer.ui.login.Steps.started;
import static com.alteto.customer.ui.login.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password and SMS login, sign-up, the agreement, a forgotten password (jobs J6-J9). */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Asking for a code with this phone leads to CodeLoginActivity, so the test server holds an
     * account for it. InputChecksTest reuses it.
     */
    static final String PHONE = "13800000001";
    /**
     * Asking for a code with this phone leads to RegisterActivity, so the test server holds no
     * account for it.
     */
    static final String NEW_PHONE = "13912345678";

    @Rule public final AppRule app = new AppRule();

    /**
     * Runs before each test, because several screens here need READ_PHONE_STATE.
     */
    @Before
    public void grantPhoneState() {
        Steps.grant(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void passwordLoginShowsTheUserOnTheMeTab() {
        // Home is opened and switched to the Me tab before logging in, so the test can check
        // afterwards that the tab updated on its own.
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navME).performClick();
        LoginActivity login = app.start(LoginActivity.class);
        type(login, R.id.phone_pass, PHONE);
        type(login, R.id.password, "123456");
        click(login, R.id.login_button);
        // The login screen finishes only after the server answers; settle then lets Home apply the
        // new user.
        TestApp.waitFor(login::isFinishing);
        TestApp.settle();

        // The phone is stored under the account preference keys once login succeeds.
        assertEquals(PHONE, SPUtils.getInstance(AccountConfig.SP_ACCOUNT).getString(AccountConfig.KEY_PHONE));
        // After login the sign-up entry is hidden and the nick name shown is the stored current
        // user's.
        assertEquals(View.GONE, home.findViewById(R.id.sign_up).getVisibility());
        assertEquals(DBUtils.getCurrUser().getNickname(), text(home, R.id.nick_name));
    }

    @Test
    public void aRegisteredPhoneLogsInWithItsSmsCode() {
        LoginActivity login = app.start(LoginActivity.class);
        Intent next = askForCode(login, PHONE);
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());

        CodeLoginActivity code = app.launch(CodeLoginActivity.class, next).get();
        // The code typed is the one the test server sent to this phone, read back through its
        // hooks.
        type(code, R.id.verify_code, TestServer.hooks().smsCode(PHONE));
        click(code, R.id.login_button);
        assertEquals(HomeActivity.class.getName(), started(code).getComponent().getClassName());
        assertEquals(PHONE, DBUtils.getCurrUser().getMobilePhone());
    }

    @Test
    public void aNewPhoneSignsUpAndCanReadTheAgreement() {
        LoginActivity login = app.start(LoginActivity.class);
        Intent next = askForCode(login, NEW_PHONE);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = app.launch(RegisterActivity.class, next).get();
        // The agreement link starts AgreementActivity. Its root's first child is the WebView,
        // which must have loaded BASE_URL plus page/agreement.
        click(register, R.id.register_clause);
        AgreementActivity agreement = app.launch(AgreementActivity.class, started(register)).get();
        WebView page = (WebView) ((LinearLayout) agreement.findViewById(R.id.root)).getChildAt(0);
        assertEquals(Constant.BASE_URL + "page/agreement", shadowOf(page).getLastLoadedUrl());

        // Sign-up needs the SMS code and the same password twice; afterwards the new phone is the
        // current user.
        type(register, R.id.verify_code, TestServer.hooks().smsCode(NEW_PHONE));
        type(register, R.id.password, "secret1");
        type(register, R.id.confirm_password, "secret1");
        click(register, R.id.register_button);
        assertEquals(HomeActivity.class.getName(), started(register).getComponent().getClassName());
        assertEquals(NEW_PHONE, DBUtils.getCurrUser().getMobilePhone());
    }

    @Test
    public void aCodeForAPhoneWithoutAccountLeadsToSettingAPassword() {
        LoginActivity login = app.start(LoginActivity.class);
        // The code screen is reached for a phone that had an account when the code was sent.
        Intent next = askForCode(login, NEW_PHONE);
        // The register intent is pointed at CodeLoginActivity, keeping its extras. This reaches
        // the code screen for a phone that has no account.
        CodeLoginActivity code = app.launch(CodeLoginActivity.class, next.setClass(login, CodeLoginActivity.class)).get();
        type(code, R.id.verify_code, TestServer.hooks().smsCode(NEW_PHONE));
        click(code, R.id.login_button);
        Intent set = started(code);
        // A correct code for a phone without an account leads to SetPasswordActivity rather than
        // straight to Home.
        assertEquals(SetPasswordActivity.class.getName(), set.getComponent().getClassName());

        SetPasswordActivity password = app.launch(SetPasswordActivity.class, set).get();
        type(password, R.id.password, "secret1");
        type(password, R.id.re_password, "secret1");
        click(password, R.id.commit_button);
        assertEquals(HomeActivity.class.getName(), started(password).getComponent().getClassName());
        assertEquals(NEW_PHONE, DBUtils.getCurrUser().getMobilePhone());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        LoginActivity login = app.start(LoginActivity.class);
        click(login, R.id.forget_pass);
        ForgetPasswordActivity forget = app.launch(ForgetPasswordActivity.class, started(login)).get();
        type(forget, R.id.phone, PHONE);
        click(forget, R.id.btn_get_code);
        // The forgotten-password flow shows the picture code too, before ResetPasswordActivity is
        // started.
        passCaptcha(forget);
        ResetPasswordActivity reset = app.launch(ResetPasswordActivity.class, started(forget)).get();
        type(reset, R.id.verify_code, TestServer.hooks().smsCode(PHONE));
        type(reset, R.id.password, "another1");
        type(reset, R.id.confirm_password, "another1");
        click(reset, R.id.confirm);
        // Resetting shows a dialog whose positive button must be tapped before the next screen is
        // started.
        Steps.confirm();
        Intent expire = started(reset);
        assertEquals(HomeActivity.class.getName(), expire.getComponent().getClassName());
        // The reset sends the user to Home with expire set to true.
        assertTrue(expire.getBooleanExtra("expire", false));

        // Logging in again with the new password succeeds, which shows the server now holds it.
        LoginActivity again = app.start(LoginActivity.class);
        type(again, R.id.phone_pass, PHONE);
        type(again, R.id.password, "another1");
        click(again, R.id.login_button);
        TestApp.waitFor(again::isFinishing);
        assertTrue(DBUtils.isLoggedIn());
    }

    @Test
    public void oneDeleteInThePictureCodeTakesBackOneDigit() {
        LoginActivity login = app.start(LoginActivity.class);
        click(login, R.id.verify_code_login);
        type(login, R.id.phone, PHONE);
        click(login, R.id.btn_get_code);
        // The captcha dialog opens only after the get-code tap is handled, so the test waits until
        // it shows.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup input = ShadowDialog.getLatestDialog().findViewById(R.id.input_code);
        // The first three boxes of the picture-code input each get a 7.
        for (int i = 0; i < 3; i++) {
            ((EditText) input.getChildAt(i)).setText("7");
        }
        // One delete press is a down event followed by an up event.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // Box 2 is emptied and box 1 keeps its 7, so one press removes exactly one digit.
        assertEquals("7", ((EditText) input.getChildAt(1)).getText().toString());
        assertEquals("", ((EditText) input.getChildAt(2)).getText().toString());
    }

    /** The SMS tab: the phone, the picture code; returns the screen started for the code. */
    private static Intent askForCode(LoginActivity login, String phone) {
        // The SMS tab must be open before R.id.phone is typed. The intent returned is the first
        // screen the app starts after the captcha is passed.
        click(login, R.id.verify_code_login);
        type(login, R.id.phone, phone);
        click(login, R.id.btn_get_code);
        passCaptcha(login);
        return started(login);
    }

    /**
     * Reads a TextView's text as a String; used for the nick name on Home.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
