/*
 * Robolectric tests of the input checks on the account screens. They type into fields and tap
 * buttons through the Steps helpers, then check two things: that each action button turns on only
 * once its required fields hold text, and that short, differing or empty input shows a snackbar or
 * toast and does not move on. Each screen is opened through the AppRule field. Only the last
 * test's wrong-password login waits for an answer from the test server, and it is then checked by
 * its message.
 */
package com.alteto.customer.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alteto.customer.R;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.ui.login.code.CodeLoginActivity;
import com.alteto.customer.ui.login.forgetpass.ForgetPasswordActivity;
import com.alteto.customer.ui.login.register.RegisterActivity;
import com.alteto.customer.ui.login.resetpass.ResetPasswordActivity;
import com.alteto.customer.ui.login.setpass.SetPasswordActivity;
import com.alteto.customer.ui.security.changepassword.UpdatePasswordActivity;
import com.alteto.customer.ui.security.changephone.ChangePhoneActivity;
import com.alteto.customer.ui.security.changephone.UpdatePhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alteto.customer.ui.login.Steps.click;
import static com.alteto.customer.ui.login.Steps.snackbar;
import static com.alteto.customer.ui.login.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input checks of the account screens, before anything reaches the server. */
@RunWith(AppTestRunner.class)
public class InputChecksTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own AppRule.
     */
    @Rule public final AppRule app = new AppRule();

    @Test
    public void buttonsWaitForTheirFields() {
        LoginActivity login = app.start(LoginActivity.class);
        type(login, R.id.phone_pass, LoginTest.PHONE);
        // With only the phone typed, the password-login button stays off; the password is the
        // second required field.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        type(login, R.id.password, "123456");
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        click(login, R.id.verify_code_login);
        // On the SMS tab the get-code button follows the R.id.phone field: it is on here and goes
        // off once that field is emptied.
        assertTrue(login.findViewById(R.id.btn_get_code).isEnabled());
        type(login, R.id.phone, "");
        assertFalse(login.findViewById(R.id.btn_get_code).isEnabled());

        // These three screens share the verify_code, password and confirm_password ids. Only
        // RegisterActivity calls its button register_button; the other two use confirm.
        for (Class<? extends Activity> screen : new Class[]{RegisterActivity.class, ResetPasswordActivity.class,
                UpdatePasswordActivity.class}) {
            Activity a = app.start(screen);
            int button = screen == RegisterActivity.class ? R.id.register_button : R.id.confirm;
            type(a, R.id.verify_code, "123456");
            type(a, R.id.password, "secret1");
            // A code and one password are not enough; the confirm field must also hold text before
            // the button turns on. The screen name is passed as the assertion message so a failure
            // shows which screen broke.
            assertFalse(screen.getSimpleName(), a.findViewById(button).isEnabled());
            type(a, R.id.confirm_password, "secret1");
            assertTrue(screen.getSimpleName(), a.findViewById(button).isEnabled());
        }

        // ChangePhoneActivity needs only the phone, and UpdatePhoneActivity only the code, before
        // their buttons turn on.
        ChangePhoneActivity change = app.start(ChangePhoneActivity.class);
        assertFalse(change.findViewById(R.id.get_code_button).isEnabled());
        type(change, R.id.edt_phone, "13700000002");
        assertTrue(change.findViewById(R.id.get_code_button).isEnabled());
        UpdatePhoneActivity update = app.start(UpdatePhoneActivity.class);
        assertFalse(update.findViewById(R.id.commit_button).isEnabled());
        type(update, R.id.edt_code, "123456");
        assertTrue(update.findViewById(R.id.commit_button).isEnabled());
    }

    @Test
    public void shortOrDifferingPasswordsAreRefused() {
        for (Class<? extends Activity> screen : new Class[]{RegisterActivity.class, ResetPasswordActivity.class,
                UpdatePasswordActivity.class}) {
            Activity a = app.start(screen);
            int button = screen == RegisterActivity.class ? R.id.register_button : R.id.confirm;
            type(a, R.id.verify_code, "123456");
            // Five matching characters still give password_tips. This shows the length is refused
            // even when both fields agree.
            type(a, R.id.password, "12345");
            type(a, R.id.confirm_password, "12345");
            click(a, button);
            assertEquals(screen.getSimpleName(), a.getString(R.string.password_tips), snackbar(a));
            // Both fields now have six characters but differ (123456 against 123457), so the
            // message moves on to entered_passwords_differ.
            type(a, R.id.confirm_password, "123457");
            type(a, R.id.password, "123456");
            click(a, button);
            assertEquals(screen.getSimpleName(), a.getString(R.string.entered_passwords_differ), snackbar(a));
        }
        // SetPasswordActivity uses re_password and commit_button and reports a mismatch with a
        // toast, not a snackbar. The test also checks that it starts no next screen.
        SetPasswordActivity set = app.start(SetPasswordActivity.class);
        type(set, R.id.password, "secret1");
        type(set, R.id.re_password, "secret2");
        click(set, R.id.commit_button);
        assertEquals(set.getString(R.string.snack_password_not_match), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneOrCodeAndAWrongPasswordAreReported() {
        ForgetPasswordActivity forget = app.start(ForgetPasswordActivity.class);
        // Asking for a code with no phone gives please_in_phone, and no picture-code dialog is
        // opened.
        click(forget, R.id.btn_get_code);
        assertEquals(forget.getString(R.string.please_in_phone), snackbar(forget));
        assertNull(ShadowDialog.getLatestDialog());

        // CodeLoginActivity is launched with the phone and extra_id extras in its intent, then its
        // login is tapped with the code left empty.
        CodeLoginActivity code = app.launch(CodeLoginActivity.class,
                new Intent().putExtra("phone", LoginTest.PHONE).putExtra("extra_id", 1L)).get();
        click(code, R.id.login_button);
        assertEquals(code.getString(R.string.please_in_code), snackbar(code));

        // The same permission LoginTest grants before each test is granted here, before a login
        // that goes to the server.
        Steps.grant(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = app.start(LoginActivity.class);
        type(login, R.id.phone_pass, LoginTest.PHONE);
        type(login, R.id.password, "wrong1");
        click(login, R.id.login_button);
        // The refusal arrives asynchronously, and snackbar returns null until one is shown, so the
        // test polls for it.
        com.alteto.customer.support.TestApp.waitFor(() -> snackbar(login) != null);
        assertEquals("Wrong phone number or password", snackbar(login));
        // After a wrong password the login screen stays open.
        assertFalse(login.isFinishing());
    }
}
