package com.alteto.customer.ui.login.setpass;

import android.content.Context;

import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.utils.Md5Utils;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

    public Presenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void register(String phone, String extra_id, String key, String password, String imei, String inviteCode) {
        password = Md5Utils.md5(password);
        String params = ParamsHandler.handleParams(phone, extra_id, key, password, imei, inviteCode);
        String finalPassword = password;
        mCurrDisposable = apiService.register(params).compose(RxSchedulers.compose())
                .map(loginResult -> {
                    DBUtils.saveToLocal(loginResult, imei, finalPassword);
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
