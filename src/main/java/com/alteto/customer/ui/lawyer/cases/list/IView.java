/*
 * Contract for showing one page of shared cases, with a flag telling whether it was the last page.
 */
package com.alteto.customer.ui.lawyer.cases.list;

import com.alteto.customer.domain.resbean.CaseInfo;
import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

public interface IView extends BaseView {

  /**
   * 渲染一页案例
   *
   * @param isLastPage 没有更多页
   */
  void loadCases(boolean isLastPage, List<CaseInfo> cases);
}
