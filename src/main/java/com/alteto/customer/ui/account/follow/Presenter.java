/*
 * Carries out the follow list's network calls for IView. getMyFollower() turns its arguments into
 * request parameters, fetches one page and hands its records to the view along with a last-page
 * flag. attention() sends a follow or unfollow for an id. Both store their subscription in
 * mCurrDisposable and pass it to subscribe().
 */
package com.alteto.customer.ui.account.follow;

import android.content.Context;

import com.alteto.customer.db.bean.Attention;
import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamKey;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {


    public Presenter(Context context) {
        super(context);
    }

    @Override
    @ParamKey(keys = {"pageNo", "pageSize", "keyword"})
    public void getMyFollower(boolean refresh, int pageNo, int pageSize, String key) {
        String params = ParamsHandler.handleParams(Presenter.class, "getMyFollower", pageNo, pageSize, key);
        mCurrDisposable = apiService.getMyFollower(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QueryResult<Attention>>(mView) {
                    @Override
                    public void onNext(QueryResult<Attention> result) {
                        // The list is over when the server's paging says there is no further page.
                        // refresh is handed back unchanged, so the view knows whether to replace
                        // its rows or append to them.
                        mView.onLoad(refresh, !result.getPaging().isMorePage(), result.getRecords());
                    }
                });
        subscribe(mCurrDisposable);
    }

    @Override
    public void attention(boolean attention, long id) {
        // Once the server has it, the list is loaded again.
        mCurrDisposable = apiService.attentionLawyer(ParamsHandler.handleParams(attention, id))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        mView.onRefresh();
                    }
                });
        subscribe(mCurrDisposable);
    }
}
