/*
 * Details of one question: status name, description, incident, amount, creation time, region,
 * business scopes and image URLs. Only incident, the scope list and the image list have setters,
 * so just those parts can be replaced after loading.
 */
package com.alteto.customer.domain.resbean;

import com.alteto.customer.enums.Region;

import java.util.ArrayList;

/**
 * A question with its details; questionStatus is the status name.
 */
public class QuestionInfo {
    /**
     * A plain string here, while QuestionItem holds the status as a QuestionStatus enum.
     */
    private String questionStatus;
    private String description;
    private String incident;
    /**
     * amount is a double, so sums or comparisons of amounts can pick up binary rounding.
     */
    private double amount;
    private long createTime;
    private Region region;
    private ArrayList<BusinessScope> businessScopes;
    private ArrayList<String> imageUrls;

    public String getQuestionStatus() {
        return questionStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getIncident() {
        return incident;
    }

    public void setIncident(String incident) {
        this.incident = incident;
    }

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Region getRegion() {
        return region;
    }

    public ArrayList<BusinessScope> getBusinessScopes() {
        return businessScopes;
    }

    /**
     * Replaces the whole list reference; it copies nothing.
     */
    public void setBusinessScopes(ArrayList<BusinessScope> businessScopes) {
        this.businessScopes = businessScopes;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
