/*
 * Fetches one page of consultations from the API service and hands it to the attached IView. The
 * page number and size become a request string through ParamsHandler, and the call runs with
 * RxSchedulers.compose. The reply's records reach onLoad together with the requested page number.
 * The disposable is kept in mCurrDisposable and registered through subscribe.
 */
package com.alteto.customer.ui.account.advisory;

import android.content.Context;

import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.im.IMConsultation;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamKey;
import com.alteto.frameworks.params.ParamsHandler;

public class Presenter extends BaseCustomerPresenter<IView> {

    public Presenter(Context context) {
        super(context);
    }

    @ParamKey(keys = {"pageNo", "pageSize"})
    public void getConsultations(int pageNo, int pageSize) {
        // Passes this class and method name to handleParams, together with the values in the order
        // the keys above list them.
        String params = ParamsHandler.handleParams(Presenter.class, "getConsultations", pageNo, pageSize);
        mCurrDisposable = apiService.getConsultation(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QueryResult<IMConsultation>>(mView) {
                    @Override
                    public void onNext(QueryResult<IMConsultation> result) {
                        // over is the negation of isMorePage: a reply whose paging shows more
                        // pages gives over false, and the list keeps load-more on.
                        mView.onLoad(pageNo, !result.getPaging().isMorePage(), result.getRecords());
                    }
                });
        subscribe(mCurrDisposable);
    }
}
