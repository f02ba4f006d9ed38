/*
 * Network interceptor that merges every Set-Cookie header of a response into the KEY_COOKIES
 * string set of the COOKIES preferences file. This is the same set ReLoginInterceptor sends after
 * re-login. The response itself passes through untouched.
 */
package com.alteto.frameworks.net.interceptor;

import com.alteto.frameworks.network.common.SPUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

/**
 * 保存cookies拦截器
 */
public class SaveCookiesInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        //拦截
        Response originalResponse = chain.proceed(chain.request());
        //这里获取请求返回的cookie
        final List<String> cookies = originalResponse.headers("Set-Cookie");
        if (!cookies.isEmpty()) {
            // map runs on the calling thread during subscribe, because observeOn only moves what
            // follows it, so the store is written before the response is returned.
            Observable.just(cookies)
                    .map(set -> {
                        HashSet<String> allsets = new HashSet<>(set);
                        // Stored cookies that this answer does not set again are kept
                        HashSet<String> names = new HashSet<>();
                        // Names are the text before the first '='. With {a=1, b=2} stored and
                        // Set-Cookie "a=3; Path=/", the result is {a=3; Path=/, b=2}.
                        for (String str : set) {
                            names.add(str.split("=", 2)[0].trim());
                        }
                        for (String str : SPUtils.getInstance("COOKIES").getStringSet("KEY_COOKIES", new HashSet<String>())) {
                            if (!names.contains(str.split("=", 2)[0].trim())) {
                                allsets.add(str);
                            }
                        }
                        for (String str : allsets) {
                            Timber.i(str);
                        }
                        SPUtils instance = SPUtils.getInstance("COOKIES");
                        instance.put("KEY_COOKIES", allsets);
                        return allsets;
                    })
                    .observeOn(Schedulers.io())
                    .subscribe();
        }
        return originalResponse;
    }


}
