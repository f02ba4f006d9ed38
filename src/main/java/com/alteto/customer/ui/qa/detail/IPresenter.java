package com.alteto.customer.ui.qa.detail;

/**
* Interface 问答详情界面与网络之间的处理边界
*
*/
public interface IPresenter {

    /**
     * 问题详情加载
     *
     * @param questionId 问题id
     */
    void loadDetail(int questionId);

    /**
     * 加载回答列表
     * @param isRefresh 是否是刷新
     * @param pageNo 页数
     * @param pageSize 每页条数
     * @param qid 问题id
     */
    void getAnswers(boolean isRefresh, int pageNo, int pageSize, int qid);

    /**
     * 采纳回答
     * @param id 回答id
     */
    void adoptAnswer(int id);

    /**
     * 点赞
     * @param id 回答的id
     * @param isLiked 是否是点赞
     */
    void likeAnswer(int id,boolean isLiked);

    /**
     * 开始对话
     * @param answerId 回答id
     */
    void beginChat(int answerId);

    /**
     * Unlike the other methods this takes a long. The implementation sends it wrapped in brackets,
     * so 42 becomes "[42]".
     */
    void getQuestion(long id);
}
