package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call. A payment service is not rebuilt here: pay answers
 * at once that the order was not paid (a status other than 9000, the success status the app
 * checks), so nothing is ever charged or reported as paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={No payment service here: the order is not paid};result={}";
    }
}
