/*
 * Adds an incident string, a list of business scopes and a list of image URLs to QuestionInfo.
 * Each of the six accessors is overridden to read or write only the fields declared here, so these
 * values live in this object's own fields. The lists are stored and returned as given, without
 * copying, so a caller that changes a returned list changes this object.
 */
package com.alteto.customer.domain.resbean;

import java.util.ArrayList;

public class QuestionImageInfo extends QuestionInfo{

    /**
     * 案由
     */
    private String incident;

    /**
     * 这个问题所关联的问题分类。
     */
    private ArrayList<BusinessScope> businessScopes;

    /**
     * 图片的地址
     */
    private ArrayList<String> imageUrls;


    @Override
    public String getIncident() {
        return incident;
    }

    @Override
    public void setIncident(String incident) {
        this.incident = incident;
    }

    @Override
    public ArrayList<BusinessScope> getBusinessScopes() {
        return businessScopes;
    }

    @Override
    public void setBusinessScopes(ArrayList<BusinessScope> businessScopes) {
        this.businessScopes = businessScopes;
    }

    @Override
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
