/*
 * Sends registration and code-resend requests through apiService and reacts to the replies. Each
 * method packs its arguments into one string with ParamsHandler and runs the call through
 * RxSchedulers. It then stores the subscription in mCurrDisposable and hands it to subscribe. On a
 * register reply, the result is saved locally with the IMEI and hashed password before the view's
 * onSuccess is called.
 */
package com.alteto.customer.ui.login.register;

import android.content.Context;

import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.resbean.LoginResult;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

    public Presenter(Context context) {
        super(context);
    }

    @Override
    public void register(String phone, Long codeId, String verifyCode, String password, String IMEI, String extra) {
        // The MD5 hash, never the raw password, goes into the request, and the same value is later
        // given to DBUtils.
        final String md5password = Md5Utils.md5(password);
        String params = ParamsHandler.handleParams(phone, codeId, verifyCode, md5password, IMEI,extra);
        mCurrDisposable = apiService.register(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultLoadingObserver<LoginResult>(mView, mContext) {
                    @Override
                    public void onNext(LoginResult loginResult) {
                        // Saving comes before onSuccess, so the view acts only after the login
                        // data is stored.
                        DBUtils.saveToLocal(loginResult,IMEI,md5password);
                        mView.onSuccess();
                    }
                });
        subscribe(mCurrDisposable);
    }

    @Override
    public void resendCode(Long codeId, String key, String verifyCode) {
        String params = ParamsHandler.handleParams(codeId,key,verifyCode);
        mCurrDisposable = apiService.resendVerifyCodeForLogin(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<>(mView));
        subscribe(mCurrDisposable);
    }
}
