/*
 * View callbacks for the forgot-password screen; onSuccess receives the code id.
 */
package com.alteto.customer.ui.login.forgetpass;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

    void onSuccess(Long codeId);
}
