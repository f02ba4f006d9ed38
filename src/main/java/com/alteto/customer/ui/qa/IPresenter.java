/*
 * Contract for loading paged question lists and the question summary figures.
 */
package com.alteto.customer.ui.qa;

public interface IPresenter {

    void loadQuestions(boolean isFirstPage, int pageNo, int pageSize);

    void getQuestionBasic();
}
