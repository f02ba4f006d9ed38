/*
 * View callbacks: onSuccess(Long) runs after a code is sent, and onSuccess() after the password is
 * updated.
 */
package com.alteto.customer.ui.security.changepassword;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

    void onSuccess(Long codeId);

    void onSuccess();
}
