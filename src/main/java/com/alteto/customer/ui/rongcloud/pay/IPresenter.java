/*
 * Contract for the payment presenter: fetch gateway request parameters, or confirm an order's
 * payment.
 */
package com.alteto.customer.ui.rongcloud.pay;

import com.alteto.customer.domain.locbean.Terminal;

public interface IPresenter {
    void getPaymentResult(String payType, Terminal terminal, String orderNo);

    void getPayRequestParams(String channel, Terminal terminal, String orderNo);
}
