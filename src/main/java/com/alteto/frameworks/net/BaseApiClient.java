/*
 * Builds one shared Retrofit for the app's API services, plus a fresh Retrofit per call for
 * downloads and uploads. getInstance stores the base URL and, on its first call, triggers the
 * private constructor. The constructor runs init to assemble the OkHttp builder with a disk cache
 * and the interceptor stack. It then wraps that client with a Gson converter that uses
 * NullStringToEmptyAdapterFactory and an RxJava2 call adapter. createService turns service
 * interfaces into calls on that shared client.
 */
package com.alteto.frameworks.net;

import com.alteto.frameworks.net.interceptor.ReLoginInterceptor;
import com.alteto.frameworks.net.interceptor.ReadCookiesInterceptor;
import com.alteto.frameworks.net.interceptor.ResponseInterceptor;
import com.alteto.frameworks.net.interceptor.SaveCookiesInterceptor;
import com.alteto.frameworks.net.interceptor.SetHeaderInterceptor;
import com.alteto.frameworks.net.interceptor.progress.DownloadProgressInterceptor;
import com.alteto.frameworks.net.interceptor.progress.UploadProgressInterceptor;
import com.alteto.frameworks.network.common.NetworkUtils;
import com.alteto.frameworks.network.common.ToastUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * BaseApiClient is the entrance class for network configuration.
 * </p>
 */
public final class BaseApiClient {

    private static boolean DEBUG = true;
    private static Retrofit mRetrofit;
    /**
     * Overwritten by every getInstance call. The shared Retrofit keeps the value it saw at
     * construction, while getBaseUrl and the download and upload factories read the latest value.
     */
    private static String BASE_URL;
    private static OkHttpClient.Builder mClientBuilder;

    /**
     * Application interceptors run in the order added, so ResponseInterceptor wraps
     * ReLoginInterceptor, which wraps SetHeaderInterceptor. A 401 is therefore retried after
     * re-login before ResponseInterceptor turns whatever remains into an exception. The network
     * interceptors run after all of these, nearest the connection.
     */
    private static void init() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Up to 104,857,600 bytes (100 × 1024 × 1024) of responses are kept in a Cache folder
        // under the external cache directory.
        File httpCacheDirectory = new File(Utils.getApp().getExternalCacheDir().getPath() + "/Cache");
//        cache size: 100MB
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        Interceptor cacheInterceptor = chain -> {
            Request request = chain.request();
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (NetworkUtils.isConnected()) {
                String cacheControl = request.cacheControl().toString();
                response = response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                ToastUtils.showShort("无网络");
//                cache expired in 2 weeks
                int maxTime = 60 * 60 * 24 * 14;
                // 60 × 60 × 24 × 14 = 1,209,600 seconds, so an answer up to two weeks stale counts
                // as usable.
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxTime)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };

        mClientBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                //设置超时时间
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                //缓存控制
                .addNetworkInterceptor(cacheInterceptor)
                //保存cookie
                .addNetworkInterceptor(new SaveCookiesInterceptor())
                //添加cookie
                .addNetworkInterceptor(new ReadCookiesInterceptor())
                //解析服务器错误的结果
                .addInterceptor(new ResponseInterceptor())
                //401 重新登陆
                .addInterceptor(new ReLoginInterceptor())
                //设置请求头
                .addInterceptor(new SetHeaderInterceptor())
                .cache(cache);
    }

    private BaseApiClient() {
        init();
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .create();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mClientBuilder.build())
                .build();
    }

    /**
     * Each call builds a new client and Retrofit from the current BASE_URL, with a plain Gson
     * converter and a 10 s connect timeout. Only DownloadProgressInterceptor is added, so the
     * cache, cookie and error interceptors do not apply.
     */
    public static <T> T getDownloadInstance(Class<T> clazz, DownloadProgressInterceptor.DownloadProgressListener listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        //设置超时时间
                        .connectTimeout(10000, TimeUnit.MILLISECONDS)
                        .addNetworkInterceptor(new DownloadProgressInterceptor(listener))
                        .build())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Mirrors getDownloadInstance, with UploadProgressInterceptor feeding the listener.
     */
    public static <T> T getUploadInstance(Class<T> clazz, UploadProgressInterceptor.UploadProgressListener listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        //设置超时时间
                        .connectTimeout(10000, TimeUnit.MILLISECONDS)
                        .addNetworkInterceptor(new UploadProgressInterceptor(listener))
                        .build())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * BASE_URL is set before the holder is touched, so the first construction sees it. It must be
     * a valid URL at that point, as Retrofit.Builder.baseUrl rejects anything else.
     */
    public static BaseApiClient getInstance(String baseUrl) {
        BASE_URL = baseUrl;
        return SingletonHolder.INSTANCE;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public <T> T createService(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    /**
     * The JVM initialises this holder once, on first access and thread-safely, which gives a lazy
     * singleton without locks.
     */
    private static class SingletonHolder {
        private static final BaseApiClient INSTANCE = new BaseApiClient();
    }

}
