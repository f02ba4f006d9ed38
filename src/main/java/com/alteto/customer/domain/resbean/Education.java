/*
 * Read-only study entry of a lawyer profile: id, school, major, and a begin and an end date.
 */
package com.alteto.customer.domain.resbean;

/**
 * A lawyer's study; dates in epoch milliseconds.
 */
public class Education {
    private long id;
    private String school;
    private String major;
    /**
     * beginDate and endDate share one unit, so endDate minus beginDate is the length of the study.
     */
    private long beginDate;
    private long endDate;

    public long getId() {
        return id;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndDate() {
        return endDate;
    }
}
