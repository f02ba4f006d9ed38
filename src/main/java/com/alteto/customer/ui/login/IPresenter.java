/*
 * Declares the two login requests a presenter takes: password login and verify-code submission.
 */
package com.alteto.customer.ui.login;

public interface IPresenter {

    void loginByPassword(String phone,String password,String imei, String jPushRegId);

    void pushVerifyCode(String phone, String key, String verifyCode);
}
