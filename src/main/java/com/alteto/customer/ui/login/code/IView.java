package com.alteto.customer.ui.login.code;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

    void loginSuccess();

    /**
     * The phone has no account yet: the typed code goes on to setting a password.
     */
    void setPassword(String code);
}
