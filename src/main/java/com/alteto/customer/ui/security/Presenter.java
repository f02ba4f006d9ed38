/*
 * Sends a device IMEI to the security-check endpoint and hands the parsed SecurityResult to the
 * attached view through onIMEISuccess.
 */
package com.alteto.customer.ui.security;

import android.content.Context;

import com.alteto.customer.domain.resbean.SecurityResult;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> {

    public Presenter(Context context) {
        super(context);
    }

    public void checkIMEI(String imei) {
        // The subscription is kept in mCurrDisposable, replacing whatever an earlier call left
        // there, and is also registered through the base presenter's subscribe; onNext runs the
        // DefaultObserver behaviour before the view callback.
        mCurrDisposable = apiService.doSecurityCheck(ParamsHandler.handleParams(imei))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<SecurityResult>(mView) {
                    @Override
                    public void onNext(SecurityResult result) {
                        super.onNext(result);
                        Presenter.this.mView.onIMEISuccess(result);
                    }
                });
        subscribe(mCurrDisposable);
    }
}
