/*
 * Requests lawyer pages, business-scope lists and follow or unfollow actions through apiService,
 * each as an Rx chain. The parameters for each request are first turned into a String by
 * ParamsHandler.handleParams. Each resulting disposable is stored in mCurrDisposable and
 * registered through subscribe. isComplete is written in the map step and read in onNext, so the
 * view learns whether the page it gets is the last one.
 */
package com.alteto.customer.ui.lawyer;

import android.content.Context;

import com.alteto.customer.domain.locbean.CheckScope;
import com.alteto.customer.domain.params.LawyerParameter;
import com.alteto.customer.domain.resbean.LawyerBasic;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import java.util.List;

import timber.log.Timber;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

  /**
   * Shared by every getLawyers call; each response overwrites it before its onNext reads it.
   */
  private boolean isComplete = false;

  public Presenter(Context context) {
    super(context);
  }

  @Override
  public void getLawyers(LawyerParameter parameter) {
    Timber.d(apiService.toString());
    String params = ParamsHandler.handleParams(parameter);
    mCurrDisposable = apiService.getLawyers(params)
        .compose(RxSchedulers.compose())
        .map(result -> {
          // For example, a paging block with isMorePage false sets isComplete to true, and only
          // the records list travels on to onNext.
          isComplete = !result.getPaging().isMorePage();
          return result.getRecords();
        })
        .subscribeWith(new DefaultObserver<List<LawyerBasic>>(mView) {
          @Override
          public void onNext(List<LawyerBasic> result) {
            // DefaultObserver's own onNext runs before the view receives the list.
            super.onNext(result);
            mView.loadLawyers(isComplete, result);
          }
        });
    subscribe(mCurrDisposable);
  }

  @Override
  public void getBusinessScope(LawyerParameter parameter) {
    String params = ParamsHandler.handleParams(parameter);
    mCurrDisposable = apiService.loadBusinessScope(params)
        .compose(RxSchedulers.compose())
        .subscribeWith(new DefaultObserver<List<CheckScope>>() {
          @Override
          public void onNext(List<CheckScope> result) {
            mView.loadBusinessScopes(result);
          }
        });
    subscribe(mCurrDisposable);
  }

  @Override
  public void attention(boolean isFollow, long lawyerId) {
    mCurrDisposable = apiService.attentionLawyer(ParamsHandler.handleParams(isFollow, lawyerId))
        .compose(RxSchedulers.compose())
        .subscribeWith(new DefaultObserver<>(mView));
    subscribe(mCurrDisposable);
  }
}
