/*
 * Password-change operations: request a code, request it again with its id, and confirm the new
 * password.
 */
package com.alteto.customer.ui.security.changepassword;

public interface IPresenter  {

    void sendVerifyCode(String phone, String key, String verifyCode);

    void confirm(String phone, Long resetId, String code, String password);

    void reSendVerifyCode(Long codeId, String key, String verifyCode);
}
