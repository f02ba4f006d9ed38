/*
 * Fetches the user's questions page by page, and the adoption summary, and forwards each result to
 * the attached view. The first-page and last-page flags handed to the view are worked out from the
 * paging data in each response.
 */
package com.alteto.customer.ui.qa;

import android.content.Context;

import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.resbean.QuestionBasic;
import com.alteto.customer.domain.resbean.QuestionItem;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;

import timber.log.Timber;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {

    public Presenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadQuestions(boolean isFirstPage, int pageNo, int pageSize) {
        // The query string is built by hand. For example, pageNo 2 and pageSize 20 give
        // [{pageNo:2, pageSize:20}].
        String query = "[{pageNo:" + pageNo + ", pageSize:" + pageSize + "}]";
        Timber.d(apiService.toString());
        mCurrDisposable = apiService.loadQuestionList(query)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QueryResult<QuestionItem>>(mView) {

                    @Override
                    public void onNext(QueryResult<QuestionItem> queryResult) {
                        // A response page number of 1 marks a first page, which the view uses to
                        // replace its rows rather than append to them. isMorePage false marks the
                        // last page.
                        boolean firstPage = 1 == queryResult.getPaging().getPageNo();
                        boolean lastPage = !queryResult.getPaging().isMorePage();
                        mView.loadQuestions(firstPage, lastPage, queryResult.getRecords());
                    }
                });
        subscribe(mCurrDisposable);
    }


    @Override
    public void getQuestionBasic() {
        mCurrDisposable = apiService.getQuestionBasic()
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QuestionBasic>() {
                    @Override
                    public void onNext(QuestionBasic questionBasic) {
                        super.onNext(questionBasic);
                        // The rate is passed on unchanged; the view multiplies it by 100 for
                        // display.
                        mView.loadGeneral(questionBasic.getAcceptRate(),
                                questionBasic.getQuestionNum(), questionBasic.getAcceptNum());
                    }
                });
        subscribe(mCurrDisposable);
    }
}
