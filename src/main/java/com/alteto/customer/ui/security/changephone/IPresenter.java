package com.alteto.customer.ui.security.changephone;

/**
 * Requests behind the two phone-change screens; results come back through IView.
 */
public interface IPresenter {
    void sendCode(String phone, String type, String token);

    void resendCode(Long id, String type, String token);

    void updatePhone(Long tempCodeID, String code, String phone, long id, String code1);
}
