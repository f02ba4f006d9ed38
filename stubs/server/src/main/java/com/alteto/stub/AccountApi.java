/*
 * Each endpoint is registered as a handler on the StubServer; handlers read positional arguments
 * from the Call, keep their state in the shared Store, and report failures by throwing Call.fail.
 * Codes follow a fixed order: the captcha is checked first, which consumes it in the SMS-sending
 * calls and also on a wrong answer. sendSms then stores six digits under a new id that it returns,
 * resend replaces the digits of that same id, and useSms checks phone, purpose, digits and the
 * ten-minute window before marking the code used. A phone change needs mineController/security
 * first, whose eight-digit code and verifyId tie it to the customer, and then an SMS to the new
 * number. Password changes store the lowercased MD5 and expire every session of the customer, and
 * loginResult creates the IM token only once per customer.
 */
package com.alteto.stub;

import com.alteto.stub.StubServer.Auth;

import java.util.Map;
import java.util.Random;

/**
 * Accounts: image captcha check, SMS codes, sign-up, password and SMS login (and the silent
 * re-login), logout, the customer's profile, password and phone changes.
 */
class AccountApi {

    static final long CODE_VALID_MS = 10 * 60 * 1000;
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.rpc("verifyCodeController/validate", Auth.NONE, c -> {
            checkCaptcha(c.store, c.str(0), c.str(1), false);
            return "ok";
        });
        s.rpc("signInController/sendVerifyCode", Auth.NONE, c -> {
            checkCaptcha(c.store, c.str(1), c.str(2), true);
            return sendSms(c.store, phone(c.str(0)), "SIGN_IN").id;
        });
        s.rpc("signInController/resendVerifyCode", Auth.NONE, c -> resend(c));
        s.rpc("signInController/exitingMobilePhone", Auth.NONE,
                c -> c.store.customerByPhone(String.valueOf(c.str(0)).trim()) != null);
        s.rpc("signInController/register", Auth.NONE, AccountApi::signUp);
        s.rpc("signInController/login", Auth.NONE, AccountApi::login);
        s.rpc("loginController/login", Auth.NONE, AccountApi::login);
        s.rpc("logoutController/logout", Auth.OPTIONAL, c -> {
            if (c.session != null) {
                c.store.sessions.remove(c.session.id);
            }
            return "ok";
        });

        s.rpc("forgetPasswordController/sendVerifyCode", Auth.NONE, c -> {
            checkCaptcha(c.store, c.str(1), c.str(2), true);
            String phone = phone(c.str(0));
            if (c.store.customerByPhone(phone) == null) {
                throw Call.fail("This phone number is not registered");
            }
            return sendSms(c.store, phone, "FORGET").id;
        });
        s.rpc("forgetPasswordController/resendVerifyCode", Auth.NONE, c -> resend(c));
        // [codeId, code] or [phone, codeId, code]: true when the code is right (not used up).
        s.rpc("forgetPasswordController/isValid", Auth.NONE, c -> {
            int n = c.args().size();
            Store.SmsCode code = n < 2 ? null : c.store.smsCodes.get(c.optNum(n - 2));
            return code != null && !code.used && code.code.equals(c.str(n - 1))
                    && System.currentTimeMillis() - code.sentTime < CODE_VALID_MS;
        });
        s.rpc("forgetPasswordController/updatePassword", Auth.NONE, c -> {
            String phone = phone(c.str(0));
            Store.Customer customer = c.store.customerByPhone(phone);
            if (customer == null) {
                throw Call.fail("This phone number is not registered");
            }
            useSms(c.store, c.optNum(1), phone, c.str(2), "FORGET");
            setPassword(c.store, customer, c.str(3));
            return "ok";
        });

        s.rpc("mineController/getDetail", Auth.LOGIN, c -> customerInfo(c, c.customer));
        s.rpc("mineController/updateNickname", Auth.LOGIN, c -> {
            String name = c.str(0) == null ? "" : c.str(0).trim();
            if (name.isEmpty()) {
                throw Call.fail("The nickname cannot be empty");
            }
            c.customer.nickname = name;
            return customerInfo(c, c.customer);
        });
        s.rpc("mineController/updateSex", Auth.LOGIN, c -> {
            String sex = c.str(0);
            if (!"MALE".equals(sex) && !"FEMALE".equals(sex)) {
                throw Call.fail("Unknown sex: " + sex);
            }
            c.customer.sex = sex;
            return customerInfo(c, c.customer);
        });
        s.rpc("mineController/updateImageUrl", Auth.LOGIN, c -> {
            String key = c.str(0);
            if (key == null || !(key.startsWith("http") || c.store.uploads.containsKey(key))) {
                throw Call.fail("No such picture: " + key);
            }
            c.customer.imageUrl = key;
            return customerInfo(c, c.customer);
        });
        // A phone change needs this check first: the device must be the one the session logged
        // in from.
        s.rpc("mineController/security", Auth.LOGIN, c -> {
            if (!c.session.imei.equals(c.str(0))) {
                throw Call.fail("Security check failed: please use the device you logged in with");
            }
            long verifyId = c.store.newId();
            String code = digits(8);
            c.store.securityChecks.put(verifyId, c.customer.id + ":" + code);
            return Call.o("code", code, "verifyId", verifyId);
        });
        s.rpc("mineController/sendMobilePhoneVerifyCode", Auth.LOGIN, c -> {
            checkCaptcha(c.store, c.str(1), c.str(2), true);
            String phone = phone(c.str(0));
            if (c.store.customerByPhone(phone) != null) {
                throw Call.fail("This phone number is already registered");
            }
            return sendSms(c.store, phone, "PHONE").id;
        });
        s.rpc("mineController/resendMobilePhoneVerifyCode", Auth.LOGIN, c -> resend(c));
        s.rpc("mineController/updateMobilePhone", Auth.LOGIN, c -> {
            String phone = phone(c.str(2));
            String check = c.store.securityChecks.get(c.optNum(3));
            if (check == null || !check.equals(c.customer.id + ":" + c.str(4))) {
                throw Call.fail("Security check failed, please start again");
            }
            if (c.store.customerByPhone(phone) != null) {
                throw Call.fail("This phone number is already registered");
            }
            useSms(c.store, c.optNum(0), phone, c.str(1), "PHONE");
            c.store.securityChecks.remove(c.optNum(3));
            c.customer.mobilePhone = phone;
            return customerInfo(c, c.customer);
        });
        s.rpc("mineController/sendPasswordVerifyCode", Auth.LOGIN, c -> {
            checkCaptcha(c.store, c.str(1), c.str(2), true);
            if (!c.customer.mobilePhone.equals(c.str(0))) {
                throw Call.fail("This is not your phone number");
            }
            return sendSms(c.store, c.customer.mobilePhone, "PASSWORD").id;
        });
        s.rpc("mineController/resendPasswordVerifyCode", Auth.LOGIN, c -> resend(c));
        s.rpc("mineController/updateWithoutPassword", Auth.LOGIN, c -> {
            useSms(c.store, c.optNum(1), c.customer.mobilePhone, c.str(2), "PASSWORD");
            setPassword(c.store, c.customer, c.str(3));
            return customerInfo(c, c.customer);
        });
    }

    /** [phone, md5] password login or [phone, codeId, smsCode] code login; then imei, push id. */
    private static Object login(Call c) {
        String phone = phone(c.str(0));
        Store.Customer customer = c.store.customerByPhone(phone);
        boolean byCode = c.arg(1).isJsonPrimitive() && c.arg(1).getAsJsonPrimitive().isNumber();
        if (customer == null) {
            throw Call.fail("This phone number is not registered");
        }
        String imei;
        if (byCode) {
            useSms(c.store, c.optNum(1), phone, c.str(2), "SIGN_IN");
            imei = c.str(3);
        } else {
            if (!customer.password.equalsIgnoreCase(String.valueOf(c.str(1)))) {
                throw Call.fail("Wrong phone number or password");
            }
            imei = c.str(2);
        }
        String cid = c.str(byCode ? 4 : 3);
        if (cid != null && !cid.isEmpty()) {
            customer.gexinCid = cid;
        }
        StubServer.login(c, customer, imei);
        return loginResult(c, customer);
    }

    /** [phone, codeId, smsCode, md5(password), imei, inviteCode]. */
    private static Object signUp(Call c) {
        String phone = phone(c.str(0));
        if (c.store.customerByPhone(phone) != null) {
            throw Call.fail("This phone number is already registered");
        }
        String password = c.str(3);
        if (password == null || password.isEmpty()) {
            throw Call.fail("Please set a password");
        }
        useSms(c.store, c.optNum(1), phone, c.str(2), "SIGN_IN");
        Store.Customer customer = new Store.Customer();
        customer.id = c.store.newId();
        customer.mobilePhone = phone;
        customer.password = password.toLowerCase();
        customer.nickname = "User" + phone.substring(Math.max(0, phone.length() - 4));
        customer.sex = "MALE";
        customer.region = "HK";
        customer.createImei = c.str(4) == null ? "" : c.str(4);
        customer.updatePasswordTime = System.currentTimeMillis();
        c.store.customers.put(customer.id, customer);
        StubServer.login(c, customer, c.str(4));
        return loginResult(c, customer);
    }

    /** Sets a new password (an MD5) and ends every session of the customer. */
    private static void setPassword(Store store, Store.Customer customer, String md5) {
        if (md5 == null || md5.isEmpty()) {
            throw Call.fail("Please set a password");
        }
        customer.password = md5.toLowerCase();
        customer.updatePasswordTime = System.currentTimeMillis();
        for (Store.Session s : store.sessions.values()) {
            if (s.customerId == customer.id) {
                s.expired = true;
            }
        }
    }

    private static String phone(String phone) {
        String p = phone == null ? "" : phone.trim();
        if (!p.matches("\\d{5,15}")) {
            throw Call.fail("Please enter a valid phone number");
        }
        return p;
    }

    /** The picture code must match; consume it once an SMS is sent with it. */
    static void checkCaptcha(Store store, String key, String typed, boolean consume) {
        String answer = key == null ? null : store.captchas.get(key);
        if (answer == null || !answer.equals(typed)) {
            if (key != null) {
                store.captchas.remove(key);
            }
            throw Call.fail("The picture code is wrong, please try again");
        }
        if (consume) {
            store.captchas.remove(key);
        }
    }

    static Store.SmsCode sendSms(Store store, String phone, String purpose) {
        Store.SmsCode code = new Store.SmsCode();
        code.id = store.newId();
        code.phone = phone;
        code.purpose = purpose;
        store.smsCodes.put(code.id, code);
        text(store, code);
        return code;
    }

    /** [codeId, captchaKey, captchaAnswer]: a new code for the same request. */
    private static Object resend(Call c) {
        checkCaptcha(c.store, c.str(1), c.str(2), true);
        Store.SmsCode code = c.store.smsCodes.get(c.optNum(0));
        if (code == null || code.used) {
            throw Call.fail("Please request a new verification code");
        }
        text(c.store, code);
        return "ok";
    }

    private static void text(Store store, Store.SmsCode code) {
        code.code = digits(6);
        code.sentTime = System.currentTimeMillis();
        String text = "Your verification code is " + code.code + ". It is valid for 10 minutes.";
        store.sms.put(code.phone, text);
        System.out.println("[SMS to " + code.phone + "] " + text);
    }

    /** Checks an SMS code sent to this phone for this purpose and uses it up. */
    static void useSms(Store store, Long codeId, String phone, String typed, String purpose) {
        Store.SmsCode code = codeId == null ? null : store.smsCodes.get(codeId);
        if (code == null || code.used || !code.phone.equals(phone) || !code.purpose.equals(purpose)
                || !code.code.equals(typed) || System.currentTimeMillis() - code.sentTime > CODE_VALID_MS) {
            throw Call.fail("The verification code is wrong or has expired");
        }
        code.used = true;
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** CustomerInfo JSON. */
    static Map<String, Object> customerInfo(Call c, Store.Customer u) {
        Map<String, Object> basic = QuestionApi.basic(c.store, u.id);
        return Call.o("id", u.id, "mobilePhone", u.mobilePhone, "nickname", u.nickname, "sex", u.sex,
                "region", u.region, "imageUrl", c.url(u.imageUrl), "language", u.language,
                "acceptNum", basic.get("acceptNum"), "acceptRate", basic.get("acceptRate"),
                "questionNum", basic.get("questionNum"), "createImei", u.createImei,
                "gexinCid", u.gexinCid, "updatePasswordTime", u.updatePasswordTime);
    }

    /** LoginResult JSON: CustomerInfo plus the IM token and IM user id. */
    static Map<String, Object> loginResult(Call c, Store.Customer u) {
        if (u.imToken == null) {
            u.imToken = "im" + Long.toHexString(c.store.newId()) + digits(12);
            c.store.imTokens.put(u.imToken, ChatApi.customerImId(u.id));
        }
        Map<String, Object> m = customerInfo(c, u);
        m.put("token", u.imToken);
        m.put("imUserId", ChatApi.customerImId(u.id));
        return m;
    }
}
