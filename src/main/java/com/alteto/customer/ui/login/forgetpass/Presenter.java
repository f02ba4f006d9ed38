/*
 * Requests a verification code for a password reset. sendCode passes phone, key and verifyCode
 * through ParamsHandler to pushVerifyCodeForget and runs it with RxSchedulers' composition under a
 * loading observer. The Long id the server returns is handed to the view's onSuccess, and the
 * subscription is stored in mCurrDisposable and passed to subscribe.
 */
package com.alteto.customer.ui.login.forgetpass;

import android.content.Context;

import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> {

    public Presenter(Context context) {
        super(context);
    }

    public void sendCode(String phone, String key, String verifyCode) {
        mCurrDisposable = apiService.pushVerifyCodeForget(ParamsHandler.handleParams(phone, key, verifyCode))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultLoadingObserver<Long>(mView, mContext) {
                    @Override
                    public void onNext(Long codeId) {
                        super.onNext(codeId);
                        mView.onSuccess(codeId);
                    }
                });
        subscribe(mCurrDisposable);
    }
}
