/*
 * Read-only record of a followed lawyer: numeric id, real name and avatar URL, filled only outside
 * these getters.
 */
package com.alteto.customer.db.bean;

/**
 * A lawyer the customer follows.
 */
public class Attention {
    private long id;
    private String realname;
    private String headImageUrl;

    public long getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
