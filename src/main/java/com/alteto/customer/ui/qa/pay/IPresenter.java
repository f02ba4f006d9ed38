/*
 * Actions the payment screen asks of its presenter: create an order for a question, fetch payment
 * request parameters, and report a payment result.
 */
package com.alteto.customer.ui.qa.pay;

import com.alteto.customer.domain.locbean.Terminal;

public interface IPresenter  {

    void getPaymentResult(String paymentMethod, Terminal terminal, String paymentId);

    void getPayRequestParams(String paymentMethod,Terminal terminal,String paymentVendor);

    void createOrder(Long questionID);
}
