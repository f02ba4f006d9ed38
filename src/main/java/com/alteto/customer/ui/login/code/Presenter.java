/*
 * Handles the code sign-in screen's two requests: resending the SMS code and logging in. login
 * chains a registration check with the login call, so a single observer learns either that the
 * user logged in or that the phone has no account. Results reach the screen through IView. Each
 * request's disposable is stored in mCurrDisposable and registered through subscribe.
 */
package com.alteto.customer.ui.login.code;

import android.content.Context;

import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultLoadingObserver;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import io.reactivex.Observable;

public class Presenter extends BaseCustomerPresenter<IView> {

    public Presenter(Context context) {
        super(context);
    }

    public void resendCode(Long codeId, String key, String verifyCode) {
        // Sends the code id, dialog key and verification input; the String reply is used only by
        // DefaultObserver's own handling.
        mCurrDisposable = apiService.resendVerifyCodeForLogin(ParamsHandler.handleParams(codeId, key, verifyCode))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<String>(mView));
        subscribe(mCurrDisposable);
    }

    /**
     * A registered phone logs in with the code (no password is known, so none is kept for the
     * silent re-login); a phone without an account goes on to set a password.
     */
    public void login(String phone, Long codeId, String code, String imei) {
        mCurrDisposable = apiService.isRegisteredPhone(ParamsHandler.handleParams(phone))
                .compose(RxSchedulers.compose())
                .flatMap(registered -> !registered ? Observable.just(false)
                        : apiService.loginByCode(ParamsHandler.handleParams(phone, codeId, code, imei, ""))
                                .compose(RxSchedulers.compose())
                                .map(loginResult -> {
                                    // Saved inside map, before onNext, so the local login data
                                    // exists by the time loginSuccess runs.
                                    DBUtils.saveToLocal(loginResult, imei, "");
                                    return true;
                                }))
                .subscribeWith(new DefaultLoadingObserver<Boolean>(mView, mContext) {
                    @Override
                    public void onNext(Boolean loggedIn) {
                        super.onNext(loggedIn);
                        if (loggedIn) {
                            mView.loginSuccess();
                        } else {
                            mView.setPassword(code);
                        }
                    }
                });
        subscribe(mCurrDisposable);
    }
}
