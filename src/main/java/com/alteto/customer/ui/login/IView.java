/*
 * Declares the two results the login screen receives: the next verify-code step, or a finished
 * login.
 */
package com.alteto.customer.ui.login;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

    void setupVerifyCode(Long codeId, boolean isNewPhone);

    void loginSuccess();
}
