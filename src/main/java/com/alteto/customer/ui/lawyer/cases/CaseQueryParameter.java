/*
 * Paging query for a lawyer's cases. It adds a lawyer id, a business scope id and start and end
 * handle dates, kept as Strings, to the page number and size held by PagerParameter. The fields
 * are package-private and stay 0 or null until set.
 */
package com.alteto.customer.ui.lawyer.cases;

import com.alteto.customer.domain.params.PagerParameter;

public class CaseQueryParameter extends PagerParameter {

  long lawyerId;
  long businessScopeId;
  /**
   * No date format is checked here; the string is passed on as given.
   */
  String startHandleDate;
  String endHandleDate;

  public CaseQueryParameter(int pageNo, int pageSize) {
    super(pageNo, pageSize);
  }

  public long getLawyerId() {
    return lawyerId;
  }

  public void setLawyerId(long lawyerId) {
    this.lawyerId = lawyerId;
  }

  public long getBusinessScopeId() {
    return businessScopeId;
  }

  public void setBusinessScopeId(long businessScopeId) {
    this.businessScopeId = businessScopeId;
  }

  public String getStartHandleDate() {
    return startHandleDate;
  }

  public void setStartHandleDate(String startHandleDate) {
    this.startHandleDate = startHandleDate;
  }

  public String getEndHandleDate() {
    return endHandleDate;
  }

  public void setEndHandleDate(String endHandleDate) {
    this.endHandleDate = endHandleDate;
  }
}
