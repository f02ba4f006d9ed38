/*
 * Contract the set-password screen uses to submit a registration request.
 */
package com.alteto.customer.ui.login.setpass;

public interface IPresenter {
    void register(String phone, String codeId, String code, String password, String imei, String inviteCode);
}
