/*
 * Receives one page of questions with first-page and last-page flags, and the adoption summary:
 * rate, question count and adopted count.
 */
package com.alteto.customer.ui.qa;

import com.alteto.customer.domain.resbean.QuestionItem;
import com.alteto.frameworks.mvp.BaseView;

import java.math.BigDecimal;
import java.util.List;

public interface IView extends BaseView {


    void loadQuestions(boolean isFirstPage, boolean isLastPage, List<QuestionItem> questions);

    void loadGeneral(BigDecimal adoptRate, int questionCount, int adoptCount);
}
