package com.alteto.customer.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.bean.LocalMessage;
import com.alteto.customer.db.dao.LocalMessageDao;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;
import com.alteto.customer.support.TestServer;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.customer.ui.about.AboutIndexActivity;
import com.alteto.customer.ui.about.QRCodeActivity;
import com.alteto.customer.ui.about.WebViewActivity;
import com.alteto.customer.ui.rongcloud.IMUtil;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.network.common.SPUtils;

import io.reactivex.disposables.Disposable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static com.alteto.customer.ui.login.Steps.click;
import static com.alteto.customer.ui.login.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, About and the update check (jobs J11, J4). */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Rule public final AppRule app = new AppRule();

    @Test
    public void clearCacheForgetsTheSkippedVersionAndTheDefaultStore() {
        SPUtils.getInstance("SP_VERSION").put("versionName", "1.0.1");
        SPUtils.getInstance().put("KEY_BOARD_HEIGHT", 300);
        SettingIndexActivity settings = start();
        click(settings, R.id.clear_cache);
        assertEquals("", SPUtils.getInstance("SP_VERSION").getString("versionName"));
        assertEquals(-1, SPUtils.getInstance().getInt("KEY_BOARD_HEIGHT", -1));
    }

    @Test
    public void logOutWipesTheAccountAndTheImConnection() {
        String phone = TestApp.login();
        long customerId = TestServer.hooks().customerId(phone);
        IMUtil.IMLogin();
        TestServer.hooks().lawyerMessage(1, customerId, 1, "Hello");
        TestApp.waitFor(() -> OfflineMessageCache.getTotal() == 1);
        new LocalMessageDao().insertObject(new LocalMessage(1L, 0, "{}", "CUSTOMER", customerId, 1, true));
        HomeActivity home = app.start(HomeActivity.class);
        home.findViewById(R.id.navME).performClick();

        SettingIndexActivity settings = start();
        click(settings, R.id.logout);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(DBUtils.isLoggedIn());
        assertTrue(new LocalMessageDao().QueryAll(LocalMessage.class).isEmpty());
        assertEquals("", AccountConfig.getToken());
        assertEquals(0, OfflineMessageCache.getTotal());
        TestApp.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.sign_up).getVisibility());

        TestServer.hooks().lawyerMessage(1, customerId, 1, "Still there?");
        TestApp.settle();
        assertEquals(0, OfflineMessageCache.getTotal());
    }

    @Test
    public void eightTapsOnTheTitleSwitchTheServerProfile() {
        SettingIndexActivity settings = start();
        for (int i = 1; i <= 7; i++) {
            click(settings, R.id.toolbar_title);
        }
        assertEquals(settings.getString(R.string.change_profile, 1), ShadowToast.getTextOfLatestToast());
        click(settings, R.id.toolbar_title);
        MaterialDialog profiles = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, profiles.getSelectedIndex());
        profiles.setSelectedIndex(0);
        profiles.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("local", SPUtils.getInstance().getString("profile"));
        assertEquals(settings.getString(R.string.change_profile_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aboutShowsTheVersionItsPagesAndTheQrCode() {
        AboutIndexActivity about = app.start(AboutIndexActivity.class);
        assertEquals(about.getString(R.string.app_name) + " v1.0.0", text(about, R.id.version));
        int[] rows = {R.id.function, R.id.FQA, R.id.agreement};
        String[] pages = {"page/function", "page/faq", "page/agreement"};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            WebViewActivity web = app.launch(WebViewActivity.class, started(about)).get();
            WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.root)).getChildAt(0);
            assertEquals(Constant.BASE_URL + pages[i], shadowOf(page).getLastLoadedUrl());
            assertEquals(((TextView) about.findViewById(rows[i])).getText().toString(), text(web, R.id.toolbar_title));
        }
        click(about, R.id.qr_code);
        QRCodeActivity qr = app.launch(QRCodeActivity.class, started(about)).get();
        TestApp.waitFor(() -> ((android.widget.ImageView) qr.findViewById(R.id.ivQRCode)).getDrawable() != null);
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalledOnceInstallsAreAllowed() {
        TestServer.hooks().setVersion("1.0.1");
        SettingIndexActivity settings = start();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.update_info, "1.0.1"), offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing()
                && settings.getString(R.string.click_to_install).equals(
                        ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent allow = started(settings);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // In a new task the result would come at once, cancelled, and not when the user is back.
        assertEquals(0, allow.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(settings).receiveResult(allow, Activity.RESULT_OK, null);

        Intent install = started(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "lsp_lawyer/lsp_lawyer_1.0.1.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        SettingIndexActivity settings = start();
        Field request = settings.updateUtil.getClass().getDeclaredField("currDisposable");
        request.setAccessible(true);
        TestApp.waitFor(() -> {
            try {
                return ((Disposable) request.get(settings.updateUtil)).isDisposed();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertNull(ShadowDialog.getLatestDialog());
    }

    private SettingIndexActivity start() {
        return app.start(SettingIndexActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
