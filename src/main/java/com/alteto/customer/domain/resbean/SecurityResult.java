/*
 * Holds a code string and a numeric verification id; code is null and verifyId is 0 until set.
 */
package com.alteto.customer.domain.resbean;

public class SecurityResult {
    private String code;
    private long verifyId;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(long verifyId) {
        this.verifyId = verifyId;
    }
}
