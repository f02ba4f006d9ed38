/*
 * Walks the security centre against the test server: the password change through the code and
 * update screens, the phone change through its two screens, and the check that refuses a session
 * taken over by another device. Each next screen is launched by hand from the intent the previous
 * one started (Steps.started). SMS codes come from the server hooks and the captcha is passed with
 * Steps.passCaptcha. The tests then check the local login state, the stored phone, and a fresh
 * login with the new password.
 */
package com.alteto.customer.ui.security;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alteto.customer.R;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.login.Steps;
import com.alteto.customer.ui.security.changepassword.GetCodeActivity;
import com.alteto.customer.ui.security.changepassword.UpdatePasswordActivity;
import com.alteto.customer.ui.security.changephone.ChangePhoneActivity;
import com.alteto.customer.ui.security.changephone.UpdatePhoneActivity;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.params.ParamsHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.alteto.customer.ui.login.Steps.click;
import static com.alteto.customer.ui.login.Steps.passCaptcha;
import static com.alteto.customer.ui.login.Steps.started;
import static com.alteto.customer.ui.login.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security centre: change the password, change the phone (job J10). */
@RunWith(AppTestRunner.class)
public class SecurityTest {

    @Rule public final AppRule app = new AppRule();

    @Before
    public void grantPhoneState() {
        // Granted before each test; one test then denies it again.
        Steps.grant(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aChangedPasswordLogsOutAndTheNewOneLogsIn() {
        String phone = TestApp.login();
        SecurityActivity security = app.start(SecurityActivity.class);
        click(security, R.id.change_password);
        GetCodeActivity getCode = app.launch(GetCodeActivity.class, started(security)).get();
        // The code screen shows the phone masked as StringUtils.encryPhone makes it.
        assertEquals(StringUtils.encryPhone(phone), text(getCode, R.id.phone));
        UpdatePasswordActivity update = confirmNewPassword(getCode, phone);
        // Confirming the final dialog makes the update screen start HomeActivity with expire set
        // to true and clears the local login.
        Steps.confirm();
        Intent expire = started(update);
        assertEquals(HomeActivity.class.getName(), expire.getComponent().getClassName());
        assertTrue(expire.getBooleanExtra("expire", false));
        assertFalse(DBUtils.isLoggedIn());

        // A fresh login with the md5 of "changed1" returns the same phone, so the new password
        // took effect on the server.
        assertEquals(phone, TestApp.api().loginByPassword(ParamsHandler.handleParams(
                phone, Md5Utils.md5("changed1"), "imei", "")).blockingFirst().getMobilePhone());
    }

    @Test
    public void thePasswordChangesWhenThePhoneStateIsRefused() {
        String phone = TestApp.login();
        // The permission is denied so that the request made by the update screen is refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        GetCodeActivity getCode = app.start(GetCodeActivity.class);
        UpdatePasswordActivity update = confirmNewPassword(getCode, phone);
        ((RxPermissions.Asker) update.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                        new int[]{PackageManager.PERMISSION_DENIED});
        // A denial was delivered by hand to the RxPermissions fragment just above. The change must
        // still complete and log out.
        Steps.confirm();
        assertFalse(DBUtils.isLoggedIn());
    }

    @Test
    public void aChangedPhoneIsSavedAndShown() {
        TestApp.login();
        SecurityActivity security = app.start(SecurityActivity.class);
        click(security, R.id.change_phone);
        ChangePhoneActivity change = app.launch(ChangePhoneActivity.class, started(security)).get();
        // The new number differs from the one logged in, so the checks below can tell them apart.
        String phone = "13700000002";
        type(change, R.id.edt_phone, phone);
        click(change, R.id.get_code_button);
        passCaptcha(change);

        Intent next = started(change);
        UpdatePhoneActivity update = app.launch(UpdatePhoneActivity.class, next).get();
        type(update, R.id.edt_code, TestServer.hooks().smsCode(phone));
        // The commit finishes the update screen. Its RESULT_OK is then handed to
        // ChangePhoneActivity by hand, which must finish too.
        click(update, R.id.commit_button);
        TestApp.waitFor(update::isFinishing);
        shadowOf(change).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(change.isFinishing());

        // The new phone must appear in three places: the database user, the shared preferences,
        // and masked on a freshly started code screen.
        assertEquals(phone, DBUtils.getCurrUser().getMobilePhone());
        assertEquals(phone, SPUtils.getInstance(AccountConfig.SP_ACCOUNT).getString(AccountConfig.KEY_PHONE));
        assertEquals(StringUtils.encryPhone(phone), text(app.start(GetCodeActivity.class), R.id.phone));
    }

    @Test
    public void theSecurityCheckRefusesASessionOfAnotherDevice() {
        String phone = TestApp.login();
        // A login for the same phone from another device id makes this device's session the one
        // the check refuses.
        TestApp.api().loginByPassword(ParamsHandler.handleParams(
                phone, Md5Utils.md5(TestApp.PASSWORD), "another-device", "")).blockingFirst();
        SecurityActivity security = app.start(SecurityActivity.class);
        click(security, R.id.change_phone);
        // The toast appears asynchronously. It must carry the failure text, and no next screen may
        // start.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(security.getString(R.string.security_check_failed),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(null, shadowOf(security).getNextStartedActivity());
    }

    /** From the code screen: the SMS code is sent and typed, with "changed1" twice, and confirmed. */
    private UpdatePasswordActivity confirmNewPassword(GetCodeActivity getCode, String phone) {
        click(getCode, R.id.get_code_button);
        passCaptcha(getCode);
        // The update screen is launched from the intent the code screen started after the captcha.
        UpdatePasswordActivity update = app.launch(UpdatePasswordActivity.class, started(getCode)).get();
        type(update, R.id.verify_code, TestServer.hooks().smsCode(phone));
        type(update, R.id.password, "changed1");
        type(update, R.id.confirm_password, "changed1");
        // Returns without settling, because each caller confirms the dialog next.
        click(update, R.id.confirm);
        return update;
    }

    /**
     * Casts the view to TextView, so an id of any other view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
