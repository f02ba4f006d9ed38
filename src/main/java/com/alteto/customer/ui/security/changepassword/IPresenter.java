package com.alteto.customer.ui.security.changepassword;

public interface IPresenter  {

    void sendVerifyCode(String phone, String authCode, String validType);

    void confirm(String phone, Long resetId, String code, String password);

    void reSendVerifyCode(Long tempCodeID, String authCode, String validType);
}
