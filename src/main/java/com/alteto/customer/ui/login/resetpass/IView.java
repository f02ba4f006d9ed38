/*
 * Callback the reset screen receives once the new password is accepted.
 */
package com.alteto.customer.ui.login.resetpass;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {
    void onSuccess();
}
