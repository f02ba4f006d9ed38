/*
 * Fetches one case's detail through apiService, with schedulers set by RxSchedulers.compose, and
 * passes the CaseInfo to the attached view. The disposable goes straight to subscribe and is not
 * stored in mCurrDisposable.
 */
package com.alteto.customer.ui.lawyer.cases.detail;

import android.content.Context;

import com.alteto.customer.domain.resbean.CaseInfo;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

  public Presenter(Context context) {
    super(context);
  }

  @Override
  public void loadDetail(String id) {
    subscribe(apiService.loadCaseDetail(id)
        .compose(RxSchedulers.compose())
        .subscribeWith(new DefaultObserver<CaseInfo>(mView) {
          @Override
          public void onNext(CaseInfo caseInfo) {
            mView.loadDetail(caseInfo);
          }
        })
    );
  }
}
