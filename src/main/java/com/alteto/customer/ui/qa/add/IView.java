/*
 * Callbacks reporting the new question's id and whether a reward is required.
 */
package com.alteto.customer.ui.qa.add;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {
  void addSuccess(Long questionId);

  void isNeedAmount(boolean isNeed);
}
