/*
 * Holds one lawyer-profile entry: a fixed id plus settable title, number, role and date strings.
 * This lets one type serve case, experience and education rows.
 */
package com.alteto.customer.domain.locbean;

/**
 * A case, experience or education entry of the lawyer profile.
 */
public class IntroInfo {
    private long id;
    private String title;
    private int number;
    private String role;
    /**
     * Dates are strings here, unlike Education and Experience, which keep them as millisecond
     * longs.
     */
    private String startDate;
    private String endDate;

    /**
     * Only id is set here; title, role and the dates stay null and number stays 0 until their
     * setters run.
     */
    public IntroInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
