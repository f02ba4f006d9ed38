/*
 * Callbacks for a sent code's id and for the saved phone and nickname.
 */
package com.alteto.customer.ui.security.changephone;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {
  void onSuccess(Long codeId);

  void onSuccess(String phone, String nick);
}
