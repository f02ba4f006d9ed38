/*
 * Callback that the security screen's view implements to receive a successful IMEI check result.
 */
package com.alteto.customer.ui.security;

import com.alteto.customer.domain.resbean.SecurityResult;
import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

    void onIMEISuccess(SecurityResult result);
}
