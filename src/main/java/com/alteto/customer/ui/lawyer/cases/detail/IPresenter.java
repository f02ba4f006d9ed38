/*
 * Presenter contract for the case-detail screen, which passes ids as a string.
 */
package com.alteto.customer.ui.lawyer.cases.detail;

public interface IPresenter {

  /**
   * 加载案例分析
   */
  void loadDetail(String ids);
}
