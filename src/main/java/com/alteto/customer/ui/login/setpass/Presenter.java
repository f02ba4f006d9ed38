/*
 * Hashes the password, packs the registration fields with ParamsHandler and posts them to the
 * register endpoint. The returned login result is saved locally before the attached view is told
 * that registration succeeded.
 */
package com.alteto.customer.ui.login.setpass;

import android.content.Context;

import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

    public Presenter(Context context) {
        super(context);
    }

    @Override
    public void register(String phone, String codeId, String code, String password, String imei, String inviteCode) {
        // The same hash is sent to the server and saved with the login result, so both places hold
        // the hashed form.
        String md5Password = Md5Utils.md5(password);
        String params = ParamsHandler.handleParams(phone, codeId, code, md5Password, imei, inviteCode);
        mCurrDisposable = apiService.register(params).compose(RxSchedulers.compose())
                .map(loginResult -> {
                    // Saving happens inside map, before onNext, so the view hears of success only
                    // after the local write has returned.
                    DBUtils.saveToLocal(loginResult, imei, md5Password);
                    return true;
                }).subscribeWith(new DefaultObserver<Boolean>(mView) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.registerSuccess();
                    }
                });
        subscribe(mCurrDisposable);
    }
}
