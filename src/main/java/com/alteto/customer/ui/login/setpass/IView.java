/*
 * Callback the registration presenter calls once registration has succeeded.
 */
package com.alteto.customer.ui.login.setpass;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {
    void registerSuccess();
}
