/*
 * Loads one question for ArchiveQADetailActivity. getDetail wraps the id with ParamsHandler, calls
 * apiService.getQuestion, applies RxSchedulers.compose() and forwards each QuestionResult to
 * mView.onSuccess. The subscription is stored in mCurrDisposable and registered through the base
 * class's subscribe.
 */
package com.alteto.customer.ui.archive.trans.qa;

import android.content.Context;

import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> {

    public Presenter(Context context) {
        super(context);
    }

    public void getDetail(long id) {
        mCurrDisposable = apiService.getQuestion(ParamsHandler.handleParams(id))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QuestionResult>(mView) {
                    @Override
                    public void onNext(QuestionResult value) {
                        mView.onSuccess(value);
                    }
                });
        subscribe(mCurrDisposable);
    }
}
