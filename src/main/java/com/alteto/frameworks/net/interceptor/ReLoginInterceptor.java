/*
 * Retries a request once after logging in again when the server answers 401. On a 401 for any path
 * but the login call, login replays the stored phone, password and imei through the shared
 * BaseApiClient. That login call passes SaveCookiesInterceptor, so fresh cookies are in the
 * COOKIES store when the original request is resent with each of them as a Cookie header.
 */
package com.alteto.frameworks.net.interceptor;

import android.support.annotation.NonNull;

import com.alteto.frameworks.R;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.net.exceptions.ResponseException;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.SimpleUser;
import com.alteto.frameworks.params.ParamsHandler;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ReLoginInterceptor implements Interceptor {

    private static final String LOGIN_PATH = "rpc/invoke/loginController/login";

    public interface LoginService {

        @POST(LOGIN_PATH)
        @FormUrlEncoded
        Call<SimpleUser> passwordLogin(@Field("args") String args);
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        //这里获取请求返回的数据
        Request.Builder newBuilder = chain.request().newBuilder();
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        //获取所有的响应，包括正常的和异常的
        byte[] body = originalResponse.body().bytes();
        // A 401 of the login call itself ends it: the stored account is refused
        if (originalResponse.code() == 401 && !request.url().encodedPath().endsWith("/" + LOGIN_PATH)) {
            // The login request runs through this same chain, and the path check keeps it from
            // re-entering here. If it gets a code that ResponseInterceptor maps, call.execute()
            // throws and the retry ends.
            login();
            Set<String> cookies = SPUtils.getInstance("COOKIES").getStringSet("KEY_COOKIES", new HashSet<String>());
            for (String cookie : cookies) {
                newBuilder.addHeader("Cookie", cookie);
            }
            // The retry's response is returned as is. If it is another 401, ResponseInterceptor,
            // which wraps this interceptor, throws its not-logged-in error.
            return chain.proceed(newBuilder.build());
        }

        // bytes() consumed the body, so it is rebuilt from the buffer, without a content type.
        return originalResponse.newBuilder().body(ResponseBody.create(null, body)).build();
    }

    private void login() throws IOException {
        SPUtils spUtils = SPUtils.getInstance(AccountConfig.SP_ACCOUNT);

        String phone = spUtils.getString(AccountConfig.KEY_PHONE);
        String passWord = spUtils.getString(AccountConfig.KEY_PASSWORD);
        String imei = spUtils.getString(AccountConfig.KEY_IMEI);

        // With no stored phone there is nothing to log in with, so this fails with code 444 before
        // any login request is sent.
        if (StringUtils.isEmpty(phone)) {
            throw new ResponseException(Utils.getApp().getString(R.string.message_user_info_fail), 444);
        }

        String params = ParamsHandler.handleParams(phone, passWord, imei, "");

        BaseApiClient client = BaseApiClient.getInstance(BaseApiClient.getBaseUrl());
        LoginService service = client.createService(LoginService.class);

        Call<SimpleUser> call = service.passwordLogin(params);

        call.execute();

    }
}
