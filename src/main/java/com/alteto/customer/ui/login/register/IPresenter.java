/*
 * Declares the register and resend-code requests a view can make.
 */
package com.alteto.customer.ui.login.register;

public interface IPresenter {
    void register(String phone, Long codeId, String verifyCode,String password,String IMEI,String extra);
    void resendCode(Long codeId,String key,String verifyCode);
}
