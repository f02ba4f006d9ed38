/*
 * Adds the stored cookies to every outgoing request before passing it down the chain.
 */
package com.alteto.frameworks.net.interceptor;

import com.alteto.frameworks.network.common.SPUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back each cookie that SaveCookiesInterceptor stored, as its own Cookie header.
 */
public class ReadCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Reads the set from the COOKIES preferences file under KEY_COOKIES; when nothing is
        // stored, the empty default set means the request goes out unchanged.
        Set<String> cookies = SPUtils.getInstance("COOKIES")
                .getStringSet("KEY_COOKIES", new HashSet<String>());
        for (String cookie : cookies) {
            // addHeader keeps earlier values, so three stored cookies give three Cookie headers.
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
