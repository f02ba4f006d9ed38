/*
 * Actions the reset screen asks of its presenter: resend the code, or submit the new password.
 */
package com.alteto.customer.ui.login.resetpass;

public interface IPresenter {
    void resendCode(Long codeId, String key, String verifyCode);

    void commit(String phone, Long codeId, String code, String password, String imei);
}
