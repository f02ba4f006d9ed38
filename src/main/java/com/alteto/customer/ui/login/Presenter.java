/*
 * Sends the two login requests through apiService and reports the results to the view.
 * pushVerifyCode submits the code, keeps the returned code id, then asks whether the phone is
 * registered and passes both to setupVerifyCode. loginByPassword hashes the password, sends it
 * with the device id, stores the response locally and then calls loginSuccess. Each chain is kept
 * in mCurrDisposable and handed to subscribe.
 */
package com.alteto.customer.ui.login;

import android.content.Context;

import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.resbean.LoginResult;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

    /**
     * Static, so the value persists across Presenter instances. It is written inside the flatMap
     * and read in onNext of the same chain.
     */
    private static Long mCodeID;

    public Presenter(Context context) {
        super(context);
    }

    @Override
    public void pushVerifyCode(final String phone, String key, String verifyCode) {
        String params = ParamsHandler.handleParams(phone, key, verifyCode);
        mCurrDisposable =apiService.pushVerifyCodeLogin(params)
                .compose(RxSchedulers.compose())
                .flatMap(codeId -> {
                    // The id is saved here because flatMap replaces the stream with the
                    // registration check, so onNext receives only the Boolean.
                    mCodeID = codeId;
                    String phoneParam = ParamsHandler.handleParams(phone);
                    return apiService.isRegisteredPhone(phoneParam).compose(RxSchedulers.compose());
                })
                .subscribeWith(new DefaultLoadingObserver<Boolean>(mView, mContext) {
                    @Override
                    public void onNext(Boolean registered) {
                        // A registered value of false becomes isNewPhone true, which sends the
                        // view to registration.
                        mView.setupVerifyCode(mCodeID, !registered);
                    }
                });
        subscribe(mCurrDisposable);
    }

    @Override
    public void loginByPassword(String phone, String password, final String imei, final String jPushRegId) {
        // The same hash is sent to the server and later stored with the response in onNext.
        final String md5Password = Md5Utils.md5(password);
        String params = ParamsHandler.handleParams(phone, md5Password, imei, jPushRegId);
        mCurrDisposable = apiService
                .loginByPassword(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultLoadingObserver<LoginResult>(mView, mContext) {
                    @Override
                    public void onNext(LoginResult response) {
                        DBUtils.saveToLocal(response, imei, md5Password);
                        mView.loginSuccess();
                    }
                });
        subscribe(mCurrDisposable);
    }
}
