package com.alteto.customer.db.utils;

import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.domain.resbean.LoginResult;
import com.alteto.frameworks.net.configs.AccountConfig;
import com.alteto.frameworks.network.common.SPUtils;

/**
 * The login state: a customer is logged in while row 1 of the customer table exists.
 */
public final class DBUtils {

    private static final long CUSTOMER_ID = 1L;

    private DBUtils() {
    }

    public static boolean isLoggedIn() {
        return getCurrUser() != null;
    }

    /** The logged-in customer, or null. */
    public static Customer getCurrUser() {
        return new CustomerDao().QueryById(CUSTOMER_ID, Customer.class);
    }

    /**
     * Keeps the customer of a login or sign-up: the profile as row 1, the account for the silent
     * re-login and the IM connection, and the IM user id the chat sends as.
     */
    public static void saveToLocal(LoginResult result, String imei, String md5Password) {
        Customer customer = new Customer(CUSTOMER_ID, result.getNickname(), result.getImageUrl(),
                result.getSex(), result.getRegion(), result.getMobilePhone(),
                result.getAcceptRate() == null ? 0f : result.getAcceptRate().floatValue());
        new CustomerDao().insertObject(customer);
        AccountConfig.initAccount(result.getMobilePhone(), md5Password, imei, result.getToken());
        SPUtils.getInstance(AccountConfig.SP_CHAT).put(AccountConfig.KEY_CHAT_ACCOUNT, result.getImUserId());
    }
}
