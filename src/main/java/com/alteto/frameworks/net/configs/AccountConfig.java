/*
 * Persists the signed-in account in the sp_account preferences file. initAccount writes phone,
 * password, imei and token together, ReLoginInterceptor reads phone, password and imei back to log
 * in again, and clearAccount wipes the whole file.
 */
package com.alteto.frameworks.net.configs;

import com.alteto.frameworks.network.common.SPUtils;

public class AccountConfig {

    public static final String SP_ACCOUNT = "sp_account";
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_PASSWORD = "key_pass";
    public static final String KEY_IMEI = "key_imei";
    public static final String KEY_TOKEN = "key_token";
    public static final String SP_CHAT = "sp_chat";
    public static final String KEY_CHAT_ACCOUNT = "key_account";

    public static void initAccount(String phone, String password, String imei, String token) {
        SPUtils spUtil = SPUtils.getInstance(SP_ACCOUNT);

        spUtil.put(KEY_PHONE, phone);
        spUtil.put(KEY_PASSWORD, password);
        spUtil.put(KEY_IMEI, imei);
        spUtil.put(KEY_TOKEN, token);
    }

    public static String getToken() {
        SPUtils spUtil = SPUtils.getInstance(SP_ACCOUNT);
        return spUtil.getString(KEY_TOKEN);
    }

    /**
     * Changes only the phone, so a later re-login pairs the new phone with the stored password.
     */
    public static void resetPhone(String phone) {
        SPUtils spUtil = SPUtils.getInstance(SP_ACCOUNT);
        spUtil.put(KEY_PHONE, phone);
    }

    public static void clearAccount() {
        SPUtils spUtil = SPUtils.getInstance(SP_ACCOUNT);
        spUtil.clear(true);
    }
}
