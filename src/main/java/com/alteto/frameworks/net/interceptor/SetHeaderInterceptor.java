/*
 * Rewrites every request so that its Accept-Language header follows the application's current
 * locale.
 */
package com.alteto.frameworks.net.interceptor;

import com.alteto.frameworks.network.common.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the server the app's current language.
 */
public class SetHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String language = Utils.getApp().getResources().getConfiguration().locale.toLanguageTag();
        // header replaces any Accept-Language already set, so an en-US locale sends exactly
        // "en-US".
        return chain.proceed(chain.request().newBuilder()
                .header("Accept-Language", language)
                .build());
    }
}
