/*
 * Callbacks a payment presenter uses to report success or launch Alipay.
 */
package com.alteto.customer.ui.rongcloud.pay;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {
    void onPaySuccess();

    void toAlipay(String requestContent);
}
