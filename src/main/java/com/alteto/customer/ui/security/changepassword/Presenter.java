/*
 * Runs the three password-change requests against apiService. Each request's arguments are wrapped
 * by ParamsHandler.handleParams, and each request passes through the shared RxSchedulers
 * transformer and is registered with subscribe. sendVerifyCode forwards the returned Long id to
 * the view, reSendVerifyCode leaves its result to DefaultObserver, and confirm hashes the password
 * before sending and reports completion through onSuccess(). Each call overwrites mCurrDisposable,
 * so only the latest request is held there.
 */
package com.alteto.customer.ui.security.changepassword;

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
    public void sendVerifyCode(String phone, String key, String verifyCode) {
        mCurrDisposable = apiService
                .getPasswordVerifyCode(ParamsHandler.handleParams(phone, key, verifyCode))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<Long>(mView) {
                    @Override
                    public void onNext(Long resetId) {
                        Presenter.this.mView.onSuccess(resetId);
                    }
                });
        subscribe(mCurrDisposable);
    }

    @Override
    public void reSendVerifyCode(Long codeId, String key, String verifyCode) {
        // There is no onNext override, so the view gets no success callback for a resend. The
        // caller keeps using its existing code id.
        mCurrDisposable = apiService
                .resendPasswordVerifyCode(ParamsHandler.handleParams(codeId, key, verifyCode))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<>(mView));
        subscribe(mCurrDisposable);
    }

    @Override
    public void confirm(String phone, Long resetId, String code, String password) {
        // Only the MD5 digest of the password is sent. The response is mapped to whether it was
        // non-null, and onNext calls onSuccess without looking at that Boolean.
        String md5Password = Md5Utils.md5(password);
        mCurrDisposable = apiService
                .updatePasswordInitial(ParamsHandler.handleParams(phone, resetId, code, md5Password))
                .compose(RxSchedulers.compose())
                .map(result -> result != null)
                .subscribeWith(new DefaultLoadingObserver<Boolean>(mView, mContext) {
                    @Override
                    public void onNext(Boolean info) {
                        Presenter.this.mView.onSuccess();
                    }
                });
        subscribe(mCurrDisposable);
    }
}
