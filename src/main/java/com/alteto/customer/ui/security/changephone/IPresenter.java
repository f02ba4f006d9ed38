/*
 * Requests the change-phone screens make: send or resend a verification code, and submit the new
 * phone.
 */
package com.alteto.customer.ui.security.changephone;

public interface IPresenter {
    void sendCode(String phone, String key, String verifyCode);

    void resendCode(Long codeId, String key, String verifyCode);

    void updatePhone(Long codeId, String code, String phone, long securityId, String securityCode);
}
