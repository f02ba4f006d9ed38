/*
 * View contract for screens that show the customer's accept rate pushed by MineInfoPresenter.
 */
package com.alteto.customer.ui.base;

import com.alteto.frameworks.mvp.BaseView;

import java.math.BigDecimal;

public interface MineInfoView extends BaseView {
  void refreshAcceptRate(BigDecimal acceptRate);
}
