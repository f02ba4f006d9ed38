/*
 * Operations the question screen asks of its presenter: whether a reward is needed, and submitting
 * the question.
 */
package com.alteto.customer.ui.qa.add;

import com.alteto.customer.domain.locbean.QuestionForm;

public interface IPresenter {

  void checkAmount();

  /**
   * 添加问题
   *
   * @param questionForm 提交内容
   */
  void commitQuestion(String[] list, QuestionForm questionForm);
}
