/*
 * Callbacks the presenter uses to hand a new order number, or a completed payment, back to the
 * screen.
 */
package com.alteto.customer.ui.qa.pay;

import com.alteto.frameworks.mvp.BaseView;

public interface IView extends BaseView {

    void onPaySuccess();

    void onSuccess(String orderNum);
}
