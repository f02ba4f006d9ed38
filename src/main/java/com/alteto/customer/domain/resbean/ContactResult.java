package com.alteto.customer.domain.resbean;

/**
 * A lawyer the customer has consulted (the latest consultation with them).
 */
public class ContactResult {
    private long lawyerId;
    private String realname;
    private String headImageUrl;

    public long getLawyerId() {
        return lawyerId;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
