package com.alteto.frameworks.checkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.TestServer;
import com.alteto.frameworks.network.common.SPUtils;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The update check against the app's versionName 1.0.0 (the manifest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckUpdateUtilTest {

    @Rule
    public final TestServer testServer = new TestServer();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * @return the dialog shown for the server's version, or null
     */
    private MaterialDialog check(String serverVersion) throws Exception {
        testServer.server.enqueue(new MockResponse().setBody("\"" + serverVersion + "\""));
        CheckUpdateUtil util = new CheckUpdateUtil(BaseApiClient.getBaseUrl(), "lsp_customer");
        util.checkUpdate(activity);
        // The check's observer disposes itself once the answer has been handled.
        Field request = CheckUpdateUtil.class.getDeclaredField("currDisposable");
        request.setAccessible(true);
        TestServer.idleUntil(() -> {
            try {
                return ((Disposable) request.get(util)).isDisposed();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void higherMajorOrMinorForcesTheUpdate() throws Exception {
        MaterialDialog dialog = check("1.1.0");
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.forced_update_info, "1.1.0"),
                dialog.getContentView().getText().toString());
    }

    @Test
    public void higherPatchOffersAnUpdateThatCanBeSkipped() throws Exception {
        MaterialDialog dialog = check("1.0.1");
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.update_info, "1.0.1"),
                dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("1.0.1", SPUtils.getInstance("SP_VERSION").getString("versionName"));
        ShadowDialog.reset();
        assertNull(check("1.0.1"));
    }

    @Test
    public void sameLowerLongerOrUnreadableVersionShowsNothing() throws Exception {
        assertNull(check("1.0.0"));
        assertNull(check("0.9.9"));
        assertNull(check("1.0.0.1"));
        assertNull(check("1.0.0-beta"));
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() throws Exception {
        MaterialDialog offer = check("1.0.1");
        for (int i = 0; i < 2; i++) { // the client may try twice
            testServer.server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.downloading), progress.getContentView().getText().toString());
        TestServer.idleUntil(() -> !progress.isShowing());
    }
}
