/*
 * View contract that receives the assembled LawyerIntro after a lawyer's detail has loaded.
 */
package com.alteto.customer.ui.lawyer.detail;

import com.alteto.customer.domain.locbean.LawyerIntro;
import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

  void initIntro(LawyerIntro lawyerIntro);

}
