package com.alteto.frameworks.net;

import com.alteto.frameworks.network.common.Utils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;

/**
 * A MockWebServer that BaseApiClient talks to during one test. BaseApiClient keeps one Retrofit
 * for the whole process, so its base URL is pointed at this server and restored afterwards.
 */
public class TestServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    private Field retrofitField;
    private Object savedRetrofit;

    @Override
    protected void before() throws Throwable {
        Utils.init(RuntimeEnvironment.getApplication());
        server.start();
        String url = server.url("/").toString();
        BaseApiClient.getInstance(url);
        retrofitField = BaseApiClient.class.getDeclaredField("mRetrofit");
        retrofitField.setAccessible(true);
        savedRetrofit = retrofitField.get(null);
        retrofitField.set(null, ((Retrofit) savedRetrofit).newBuilder().baseUrl(url).build());
    }

    @Override
    protected void after() {
        try {
            retrofitField.set(null, savedRetrofit);
            server.shutdown();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
