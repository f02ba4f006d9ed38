package com.alteto.customer.support;

import android.os.Looper;

import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.resbean.LoginResult;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.network.common.PhoneUtils;
import com.alteto.frameworks.params.ParamsHandler;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stub server, waiting for asynchronous results, and a logged-in
 * customer.
 */
public final class TestApp {

    public static final String PASSWORD = "secret1";

    private static int phones;

    private TestApp() {
    }

    /** Starts the stub server if needed (AppRule does it for tests). */
    public static void server() {
        TestServer.get();
    }

    /** The app's own API client. */
    public static ApiService api() {
        return BaseApiClient.getInstance(Constant.BASE_URL).createService(ApiService.class);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for a while, so that answers still on their way arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Signs a new customer up with the server (captcha, SMS code, register, as the sign-up screen
     * does) and keeps the login as the app does (DBUtils.saveToLocal). Returns the phone number;
     * the password is {@link #PASSWORD}.
     */
    public static String login() {
        String phone = String.format("139%08d", ++phones + System.nanoTime() % 1000 * 1000);
        String key = "test" + phone;
        ApiService api = api();
        Long codeId = api.pushVerifyCodeLogin(
                ParamsHandler.handleParams(phone, key, TestServer.hooks().captchaAnswer(key))).blockingFirst();
        String md5 = Md5Utils.md5(PASSWORD);
        String imei = PhoneUtils.getIMEI();
        LoginResult result = api.register(ParamsHandler.handleParams(
                phone, codeId, TestServer.hooks().smsCode(phone), md5, imei, "")).blockingFirst();
        DBUtils.saveToLocal(result, imei, md5);
        return phone;
    }
}
