/*
 * Requests shared cases for the given query and passes each reply to the attached view. The whole
 * CaseQueryParameter becomes the request string through ParamsHandler. The result's records and
 * the inverted isMorePage flag go to IView.loadCases. The disposable is kept in mCurrDisposable
 * and registered with subscribe.
 */
package com.alteto.customer.ui.lawyer.cases.list;

import android.content.Context;

import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.resbean.CaseInfo;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.ui.lawyer.cases.CaseQueryParameter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

  public Presenter(Context context) {
    super(context);
  }

  @Override
  public void loadCases(CaseQueryParameter parameter) {
    mCurrDisposable = apiService.loadShareCase(ParamsHandler.handleParams(parameter))
        .compose(RxSchedulers.compose())
        .subscribeWith(new DefaultObserver<QueryResult<CaseInfo>>(mView) {
          @Override
          public void onNext(QueryResult<CaseInfo> result) {
            // isMorePage false marks the last page, so isLastPage is true and the screen stops
            // loading more.
            mView.loadCases(!result.getPaging().isMorePage(), result.getRecords());
          }
        });
    subscribe(mCurrDisposable);
  }
}
