package com.alteto.customer.ui.login.setpass;

public interface IPresenter {
    void register(String phone, String extra_id, String key, String password, String imei, String inviteCode);
}
