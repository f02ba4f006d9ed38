/*
 * Outermost application interceptor of the shared client. It maps error status codes to a
 * ResponseException carrying a resource message and the code, and passes any other response on
 * with its body buffered into memory. Because ReLoginInterceptor runs inside it, a 401 seen here
 * has already survived one re-login attempt or came from the login call itself.
 */
package com.alteto.frameworks.net.interceptor;

import android.content.Intent;

import com.alteto.frameworks.R;
import com.alteto.frameworks.constant.FrameworkConstant;
import com.alteto.frameworks.net.domain.ServerErrorResult;
import com.alteto.frameworks.net.exceptions.ResponseException;
import com.alteto.frameworks.network.common.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 统一结果拦截器
 */
public final class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        int code = response.code();
        // A 409 body is parsed as ServerErrorResult, and each error message gets a trailing
        // newline: errors "A" and "B" give A, newline, B, newline.
        if (409 == code) {
            String string = response.body().string();
            Gson gson = new Gson();
            ServerErrorResult serverErrorResult = gson.fromJson(string, ServerErrorResult.class);
            StringBuilder msg = new StringBuilder("");
            List<ServerErrorResult.ErrorBean> errors = serverErrorResult.getErrors();
            for (int i = 0; i < errors.size(); i++) {
                msg.append(errors.get(i).getMessage()).append("\n");
            }
            throw new ResponseException(msg.toString(), code);
        }
        if (401 == code) {
            // Each error branch below closes the response before throwing, since its body is never
            // read.
            response.close();
            throw new ResponseException(Utils.getApp().getString(R.string.message_not_login), code); //"用户未登录，请重新登录"
        }
        if (500 == code) {   //服务器内部错误
            response.close();
            throw new ResponseException(Utils.getApp().getString(R.string.message_server_internal_error), code); //"服务器内部错误"
        }
        if (444 == code) {
            response.close();
            // Starting an Activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK. The extras set exit_app to false and expire to true for the
            // screen receiving this action.
            Intent intent = new Intent(FrameworkConstant.getExpireAction());
            intent.putExtra("exit_app", false);
            intent.putExtra("expire", true);//用户过期
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
            throw new ResponseException(Utils.getApp().getString(R.string.message_user_info_fail), code);
        }
        if (404 == code) {
            response.close();
            throw new ResponseException(Utils.getApp().getString(R.string.message_resource_error), code); //"请求的资源不存在"
        }

        return response.newBuilder().body(ResponseBody.create(null, response.body().bytes())).build();
    }

}
