/*
 * Fetches the question reward amounts and passes them to the view. The request goes through the
 * shared scheduler transformer, and each list that arrives is handed to loadRewards.
 */
package com.alteto.customer.ui.qa.amount;

import android.content.Context;

import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;

import java.util.List;

/**
* Class 问答模块中选择悬赏金额的中间层处理
*
* @see BaseCustomerPresenter
*/
public class Presenter extends BaseCustomerPresenter<IView> {

    public Presenter(Context context) {
        super(context);
    }

    /**
     * 获取悬赏列表
     */
    public void getRewards() {
        // The subscription is kept in mCurrDisposable and also handed to the base class through
        // subscribe.
        mCurrDisposable = apiService.getQuestionRewards()
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<List<Integer>>(mView) {
                    @Override
                    public void onNext(List<Integer> rewards) {
                        mView.loadRewards(rewards);
                    }
                });
        subscribe(mCurrDisposable);
    }
}
