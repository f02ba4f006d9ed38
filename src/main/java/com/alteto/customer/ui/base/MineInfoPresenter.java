/*
 * Fetches the customer's basic info, keeps only its accept rate and passes it to the view's
 * refreshAcceptRate. The request is stored as the current disposable so that cancel or detachView
 * can stop it, and it is also handed to the parent's subscribe.
 */
package com.alteto.customer.ui.base;

import android.content.Context;

import com.alteto.customer.ui.register.bean.CustomerInfo;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;

import java.math.BigDecimal;

public class MineInfoPresenter extends BaseCustomerPresenter<MineInfoView> {

  public MineInfoPresenter(Context context) {
    super(context);
  }

  public void getAcceptRate() {
    // Each call replaces mCurrDisposable, so cancel only reaches the latest request.
    mCurrDisposable = apiService.getMineBasicInfo()
        .compose(RxSchedulers.compose())
        .map(CustomerInfo::getAcceptRate)
        .subscribeWith(new DefaultObserver<BigDecimal>(mView) {
          @Override public void onNext(BigDecimal acceptRate) {
            mView.refreshAcceptRate(acceptRate);
          }
        });
    subscribe(mCurrDisposable);
  }
}
