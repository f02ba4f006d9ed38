/*
 * View contract that the case-detail presenter calls back with a loaded CaseInfo.
 */
package com.alteto.customer.ui.lawyer.cases.detail;

import com.alteto.customer.domain.resbean.CaseInfo;
import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

  /**
   * 渲染案例分析内容
   *
   * @param caseInfo 案例信息
   */
  void loadDetail(CaseInfo caseInfo);
}
