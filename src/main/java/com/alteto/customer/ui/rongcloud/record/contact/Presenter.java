/*
 * Fetches one page of contacts for a keyword and passes it to the view. Page number, page size and
 * keyword go through ParamsHandler into a single query string for apiService.listContacts. The
 * response's paging info becomes an "is complete" flag. That flag, the caller's refresh flag and
 * the records go to IView.loadContact on the observer.
 */
package com.alteto.customer.ui.rongcloud.record.contact;

import android.content.Context;

import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.resbean.ContactResult;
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
    public void getContact(final boolean refresh, int pageNo, int pageSize, String keyword) {
        // handleParams receives the class and method name together with the argument values and
        // returns the one query string the API call takes.
        String queryParameter =
                ParamsHandler.handleParams(Presenter.class, "getContact", pageNo, pageSize, keyword);

        mCurrDisposable = apiService.listContacts(queryParameter)
                .compose(RxSchedulers.<QueryResult<ContactResult>>compose())
                .subscribeWith(new DefaultObserver<QueryResult<ContactResult>>(mView) {
                    @Override public void onNext(QueryResult<ContactResult> queryResult) {
                        // The list counts as complete when the server reports no further page, for
                        // example isMorePage() false gives isComplete true.
                        boolean isComplete = !queryResult.getPaging().isMorePage();
                        // refresh is passed through unchanged, so the view decides whether this
                        // page replaces the list or extends it.
                        mView.loadContact(refresh, isComplete, queryResult.getRecords());
                    }
                });

        // The disposable is registered with the base presenter as well as kept in mCurrDisposable.
        subscribe(mCurrDisposable);
    }
}
