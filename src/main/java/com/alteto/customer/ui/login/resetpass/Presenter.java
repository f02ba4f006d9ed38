/*
 * Turns the reset screen's requests into API calls. Each method packs its arguments with
 * ParamsHandler, sends the request through apiService and applies RxSchedulers.compose(). The
 * resulting disposable is stored in mCurrDisposable and registered with subscribe. Only commit
 * reports back beyond the default observer, by calling onSuccess on the attached view once a
 * response arrives.
 */
package com.alteto.customer.ui.login.resetpass;

import android.content.Context;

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
    public void resendCode(Long codeId, String key, String verifyCode) {
        // ParamsHandler receives the code id, the dialog key and the typed verification text, in
        // that order.
        String param = ParamsHandler.handleParams(codeId, key, verifyCode);
        mCurrDisposable = apiService.resendVerifyCodeForget(param)
            .compose(RxSchedulers.compose())
            .subscribeWith(new DefaultObserver<String>(mView));
        subscribe(mCurrDisposable);
    }

    @Override
    public void commit(String phone, Long codeId, String code, String password, String imei) {
        // The password is sent as its MD5 hash from Md5Utils, not as the typed text.
        String params = ParamsHandler.handleParams(phone, codeId, code, Md5Utils.md5(password), imei);
        mCurrDisposable = apiService.resetPasswordForget(params)
            .compose(RxSchedulers.compose())
            .subscribeWith(new DefaultLoadingObserver<String>(mView, mContext) {
                @Override
                public void onNext(String response) {
                    // super.onNext runs first, so the loading observer gets its default handling
                    // before the view shows the success dialog.
                    super.onNext(response);
                    mView.onSuccess();
                }
            });
        subscribe(mCurrDisposable);
    }
}
