package com.alteto.customer.ui.qa.detail;

import com.alteto.customer.domain.resbean.AnswerInfo;
import com.alteto.customer.domain.resbean.QuestionInfo;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

/**
 * Interface 问答详情界面与业务层的接口
 *
 */

public interface IView extends BaseView {

    /**
     * 当提问信息加载完毕的回调
     *
     * @param questionInfo 提问信息
     */
    void loadDetail(QuestionInfo questionInfo);

    /**
     * 当回答列表加载完毕的逻辑处理
     * @param isFirstPage 是否是第一页
     * @param isLastPage 是否是最后一页
     * @param records 回答列表
     * @param total 回答的总数量
     */
    void loadAnswers(boolean isFirstPage, boolean isLastPage, List<AnswerInfo> records, int total);

    /**
     * 采纳成功之后的逻辑处理
     */
    void adoptSuccess();

    /**
     * Carries no data, so the view has to track the new liked state itself.
     */
    void likeSuccess();

    /**
     * The chat details returned by the request are not passed to the view.
     */
    void beginChatSuccess();

    /**
     * Delivers the result of getQuestion.
     */
    void getQuestionSuccess(QuestionResult questionResult);
}
