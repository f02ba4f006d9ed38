/*
 * Contract for requesting a page of a lawyer's shared cases in one business area.
 */
package com.alteto.customer.ui.lawyer.cases.list;

import com.alteto.customer.ui.lawyer.cases.CaseQueryParameter;

public interface IPresenter {

  /**
   * 加载律师某业务领域的分享案例
   */
  void loadCases(CaseQueryParameter parameter);
}
