/*
 * Contract for loading one lawyer's detail by id.
 */
package com.alteto.customer.ui.lawyer.detail;

public interface IPresenter {

  void getLawyerDetail(Long userId);

}
