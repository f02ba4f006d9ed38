/*
 * Runs the archive detail requests and forwards their results to the view. Each method turns its
 * argument into a parameter string with ParamsHandler and calls apiService. It applies
 * RxSchedulers.compose and subscribes a DefaultObserver built with mView, whose onNext passes the
 * result to one IView callback. The resulting Disposable is kept as mCurrDisposable and also
 * passed to the base class's subscribe.
 */
package com.alteto.customer.ui.archive.detail;

import android.content.Context;

import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.resbean.ArchiveBaseInfo;
import com.alteto.customer.domain.resbean.TransactionItem;
import com.alteto.customer.ui.archive.detail.bean.TransactionQueryParameter;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;

import io.reactivex.disposables.Disposable;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {


    /**
     * Holds only the most recently started request. Starting another request overwrites it, so
     * cancelRequest cannot reach earlier ones.
     */
    private Disposable mCurrDisposable;

    public Presenter(Context context) {
        super(context);
    }

    public void cancelRequest() {
        if (mCurrDisposable != null) {
            // Disposes only the latest request; if no request has been started yet, the call does
            // nothing.
            mCurrDisposable.dispose();
        }
    }

    @Override
    public void getBaseInfo(long itemId) {
        String params = ParamsHandler.handleParams(itemId);

        mCurrDisposable = apiService.getBaseInfo(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<ArchiveBaseInfo>(mView) {
                    @Override
                    public void onNext(ArchiveBaseInfo baseInfo) {
                        mView.loadBaseInfo(baseInfo);
                    }
                });

        subscribe(mCurrDisposable);
    }

    @Override
    public void getArchiveDetail(final boolean refresh, TransactionQueryParameter parameter) {
        String params = ParamsHandler.handleParams(parameter);

        mCurrDisposable = apiService.getTransactions(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QueryResult<TransactionItem>>(mView) {
                    @Override
                    public void onNext(QueryResult<TransactionItem> queryResult) {
                        // The page is last when the server reports no more pages: isMorePage true
                        // gives isLastPage false, and isMorePage false gives isLastPage true.
                        boolean isLastPage = !queryResult.getPaging().isMorePage();

                        mView.loadTransaction(refresh, isLastPage, queryResult.getRecords());
                    }
                });

        subscribe(mCurrDisposable);
    }

    @Override
    public void deleteTransaction(long itemId) {
        String params = ParamsHandler.handleParams(itemId);

        mCurrDisposable = apiService.deleteTransaction(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.deleteSuccess();
                    }
                });

        subscribe(mCurrDisposable);
    }
}
