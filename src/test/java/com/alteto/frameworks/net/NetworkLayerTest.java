package com.alteto.frameworks.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alteto.frameworks.R;
import com.alteto.frameworks.mvp.BaseView;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.util.RxSchedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The answers of the server as the app's observers see them, through BaseApiClient's interceptors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    @Rule
    public final TestServer testServer = new TestServer();

    interface Api {
        @POST("rpc/invoke/testController/call")
        @FormUrlEncoded
        Observable<String> call(@Field("args") String args);
    }

    /** What the observer received: the value, or the message its view was shown. */
    private String value;
    private String error;

    private void call() throws Exception {
        BaseApiClient.getInstance(BaseApiClient.getBaseUrl()).createService(Api.class)
                .call("[\"a\"]")
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<String>(msg -> error = msg) {
                    @Override
                    public void onNext(String s) {
                        value = s;
                    }
                });
        TestServer.idleUntil(() -> value != null || error != null);
    }

    private MockResponse answer(int code, String body) {
        return new MockResponse().setResponseCode(code).setBody(body);
    }

    private static String args(RecordedRequest request) throws Exception {
        String body = request.getBody().readUtf8();
        assertTrue(body, body.startsWith("args="));
        return URLDecoder.decode(body.substring(5), "UTF-8");
    }

    @Test
    public void successReachesOnNext() throws Exception {
        testServer.server.enqueue(answer(200, "\"ok\""));
        call();
        assertEquals("ok", value);
        assertNull(error);
        RecordedRequest request = testServer.server.takeRequest();
        assertEquals("/rpc/invoke/testController/call", request.getPath());
        assertEquals("[\"a\"]", args(request));
    }

    @Test
    public void conflictBodyBecomesTheErrorMessage() throws Exception {
        testServer.server.enqueue(answer(409,
                "{\"errors\":[{\"message\":\"Wrong password\"},{\"message\":\"Account locked\"}]}"));
        call();
        assertNull(value);
        assertEquals("Wrong password\nAccount locked", error);
    }

    @Test
    public void unauthorizedLogsInSilentlyAndRetriesWithTheNewCookie() throws Exception {
        SPUtils account = SPUtils.getInstance(AccountConfig.SP_ACCOUNT);
        account.put(AccountConfig.KEY_PHONE, "13800000000");
        account.put(AccountConfig.KEY_PASSWORD, "e10adc3949ba59abbe56e057f20f883e");
        account.put(AccountConfig.KEY_IMEI, "imei-1");
        testServer.server.enqueue(answer(401, ""));
        testServer.server.enqueue(answer(200, "{}").addHeader("Set-Cookie", "SESSION=abc; Path=/"));
        testServer.server.enqueue(answer(200, "\"done\""));
        call();
        assertEquals("done", value);
        assertNull(error);
        testServer.server.takeRequest();
        RecordedRequest login = testServer.server.takeRequest();
        assertEquals("/rpc/invoke/loginController/login", login.getPath());
        assertEquals("[\"13800000000\",\"e10adc3949ba59abbe56e057f20f883e\",\"imei-1\",\"\"]",
                args(login));
        RecordedRequest retry = testServer.server.takeRequest();
        assertEquals("/rpc/invoke/testController/call", retry.getPath());
        assertTrue(retry.getHeaders().values("Cookie").contains("SESSION=abc; Path=/"));
    }

    @Test
    public void aRejectedSilentLoginEndsTheCallAsNotLoggedIn() throws Exception {
        SPUtils account = SPUtils.getInstance(AccountConfig.SP_ACCOUNT);
        account.put(AccountConfig.KEY_PHONE, "13800000000");
        account.put(AccountConfig.KEY_PASSWORD, "e10adc3949ba59abbe56e057f20f883e");
        QueueDispatcher unauthorized = new QueueDispatcher();
        unauthorized.setFailFast(answer(401, ""));
        testServer.server.setDispatcher(unauthorized);
        call();
        assertNull(value);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_not_login), error);
        assertEquals(2, testServer.server.getRequestCount());
    }

    @Test
    public void unauthorizedWithNoStoredAccountAsksToLogIn() throws Exception {
        testServer.server.enqueue(answer(401, ""));
        call();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_user_info_fail),
                error);
        assertEquals(1, testServer.server.getRequestCount());
    }

    @Test
    public void forcedLogoutOpensTheExpireScreenAndEndsTheCall() throws Exception {
        testServer.server.enqueue(answer(444, ""));
        call();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alteto.customer.action.EXPIRE", intent.getAction());
        assertTrue(intent.getBooleanExtra("expire", false));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(value);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_user_info_fail),
                error);
    }

    @Test
    public void cookiesOfAnAnswerAreSentWithTheNextRequests() throws Exception {
        testServer.server.enqueue(answer(200, "\"first\"")
                .addHeader("Set-Cookie", "JSESSIONID=xyz; Path=/; HttpOnly"));
        testServer.server.enqueue(answer(200, "\"second\""));
        call();
        value = null;
        call();
        assertEquals("second", value);
        testServer.server.takeRequest();
        assertEquals("JSESSIONID=xyz; Path=/; HttpOnly",
                testServer.server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void aLaterCookieKeepsTheEarlierOnesAndReplacesItsNamesake() throws Exception {
        testServer.server.enqueue(answer(200, "\"1\"").addHeader("Set-Cookie", "SESSION=abc; Path=/"));
        testServer.server.enqueue(answer(200, "\"2\"").addHeader("Set-Cookie", "LANG=en; Path=/"));
        testServer.server.enqueue(answer(200, "\"3\"").addHeader("Set-Cookie", "LANG=de; Path=/"));
        testServer.server.enqueue(answer(200, "\"4\""));
        for (int i = 0; i < 4; i++) {
            value = null;
            call();
        }
        for (int i = 0; i < 3; i++) {
            testServer.server.takeRequest();
        }
        assertEquals(new HashSet<>(Arrays.asList("SESSION=abc; Path=/", "LANG=de; Path=/")),
                new HashSet<>(testServer.server.takeRequest().getHeaders().values("Cookie")));
    }
}
