/*
 * Network logic for the question detail screen. Each action sends one API request through the
 * shared scheduler transformer and reports success to the view with a matching callback. Only
 * loadDetail and getAnswers store their subscription in mCurrDisposable, so it holds the later of
 * those two. Every subscription is passed to subscribe. Adopting an answer and fetching a question
 * send the id wrapped in square brackets, while the other requests build their parameters with
 * ParamsHandler.
 */
package com.alteto.customer.ui.qa.detail;

import android.content.Context;

import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.resbean.AnswerInfo;
import com.alteto.customer.domain.resbean.QuestionInfo;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.customer.ui.qa.detail.bean.BeginChatResult;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamKey;
import com.alteto.frameworks.params.ParamsHandler;

/**
* Class
 * 提问详情页面的网络处理逻辑
 *
 * @see BaseCustomerPresenter
 * @see IPresenter
*/
public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter{

    public Presenter(Context context) {
        super(context);
    }

    /**
     * 问题详情加载，
     *
     * @param questionId 问题id
     */
    @Override public void loadDetail(int questionId) {
        // Only the question id is passed to ParamsHandler here, so no key list is given.
        mCurrDisposable = apiService.loadQADetail(ParamsHandler.handleParams(questionId))
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QuestionInfo>(mView) {
                    @Override
                    public void onNext(QuestionInfo questionInfo) {
                        mView.loadDetail(questionInfo);
                    }
                });
        subscribe(mCurrDisposable);
    }


    /**
     * 查询问题得回答，分页加载
     * @param isRefresh 是否是刷新
     * @param pageNo 页数
     * @param pageSize 每页条数
     * @param qid 问题的id
     */
    @Override @ParamKey(keys = {"pageNo","pageSize","questionId"})
    public void getAnswers(boolean isRefresh, int pageNo, int pageSize, int qid) {
        // The three values follow the order of the keys in the ParamKey annotation above: pageNo,
        // pageSize, questionId.
        String params = ParamsHandler.handleParams(Presenter.class,
                "getAnswers", pageNo, pageSize, qid);
        mCurrDisposable = apiService.getQuestionAnswer(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QueryResult<AnswerInfo>>(mView){
                    @Override
                    public void onNext(QueryResult<AnswerInfo> result) {
                        super.onNext(result);
                        // Page 1 is always treated as the first page. A result with pageNo 1 and
                        // no more pages sets both flags to true, so a single-page list is both
                        // first and last.
                        boolean isFirst = 1 == result.getPaging().getPageNo();
                        boolean isLast = !result.getPaging().isMorePage();
                        // The total comes from the paging block, not from the size of this page's
                        // records.
                        mView.loadAnswers(isFirst,isLast,result.getRecords(),result.getPaging().getTotal());
                    }
                });
        subscribe(mCurrDisposable);
    }

    /**
     * 采纳回答
     * @param id 回答的id
     */
    @Override public void adoptAnswer(int id) {
        // The answer id is sent as a one-element bracketed list, so id 7 becomes "[7]". The
        // response string is ignored and the view is only told that adoption succeeded.
        subscribe(apiService.adoptAnswer("["+id+"]")
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.adoptSuccess();
                    }
                }));
    }

    @Override
    public void likeAnswer(int id, boolean isLiked) {
        // The answer id and the like flag are passed as they are, and isLiked decides whether this
        // call likes the answer.
        String params = ParamsHandler.handleParams(id, isLiked);
        subscribe(apiService.likeAnswer(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.likeSuccess();
                    }
                }));
    }

    @Override
    public void beginChat(int answerId) {
        String params = ParamsHandler.handleParams(answerId);
        subscribe(apiService.beginChat(params)
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<BeginChatResult>(mView) {
                    @Override
                    public void onNext(BeginChatResult beginChatResult) {
                        // The view receives no data from the returned result, only the success
                        // signal.
                        mView.beginChatSuccess();
                    }
                }));
    }

    @Override
    public void getQuestion(long id) {
        // The long id is sent in the same bracketed form, so 12 becomes "[12]". The full result is
        // passed on to the view.
        subscribe(apiService.getQuestion("["+id+"]")
                .compose(RxSchedulers.compose())
                .subscribeWith(new DefaultObserver<QuestionResult>(mView) {
                    @Override
                    public void onNext(QuestionResult questionResult) {
                        mView.getQuestionSuccess(questionResult);
                    }
                }));
    }
}
