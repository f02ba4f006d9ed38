/*
 * Read-only work entry of a lawyer profile: id, law firm, a type string, and a begin and an end
 * date.
 */
package com.alteto.customer.domain.resbean;

/**
 * A place a lawyer has worked; dates in epoch milliseconds.
 */
public class Experience {
    private long id;
    private String lawFirm;
    private String type;
    /**
     * Both dates use one unit, so their difference is the time spent at the firm.
     */
    private long beginDate;
    private long endDate;

    public long getId() {
        return id;
    }

    public String getLawFirm() {
        return lawFirm;
    }

    public String getType() {
        return type;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndDate() {
        return endDate;
    }
}
