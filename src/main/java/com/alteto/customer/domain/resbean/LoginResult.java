package com.alteto.customer.domain.resbean;

import com.alteto.customer.ui.register.bean.CustomerInfo;

/**
 * Answer of a login or sign-up: the customer's profile, the IM token and the IM user id.
 */
public class LoginResult extends CustomerInfo {
    private String token;
    private String imUserId;

    public String getToken() {
        return token;
    }

    public String getImUserId() {
        return imUserId;
    }
}
