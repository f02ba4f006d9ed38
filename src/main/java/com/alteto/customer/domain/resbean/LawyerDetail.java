/*
 * Full profile of one lawyer: ids, name, avator, sex, region, law firm, exp, liked and attentional
 * counts and flags, and a certification flag. It also holds the lists of certificates, business
 * scopes, case examples, experiences and educations that fill the profile's sections.
 */
package com.alteto.customer.domain.resbean;

import com.alteto.customer.domain.locbean.LawyerCertStateInfoEntity;
import com.alteto.customer.enums.Region;

import java.util.List;

/**
 * A lawyer's profile.
 */
public class LawyerDetail {
    private long id;
    private String userId;
    private String realName;
    private String avator;
    private String sex;
    private Region region;
    private String lawFirm;
    /**
     * exp is an Integer with no default, so it is null unless filled, and unboxing it to int then
     * throws NullPointerException.
     */
    private Integer exp;
    /**
     * likedNum and attentionalNum are plain ints and read 0 when never set.
     */
    private int likedNum;
    private int attentionalNum;
    private boolean attentional;
    private boolean certSuccess;
    /**
     * The lists below have no initial value, so each is null unless filled; check before
     * iterating.
     */
    private List<LawyerCertStateInfoEntity> lawyerCerts;
    private List<BusinessScope> scopes;
    private List<CaseExample> examples;
    private List<Experience> experiences;
    private List<Education> educations;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvator() {
        return avator;
    }

    public String getSex() {
        return sex;
    }

    public Region getRegion() {
        return region;
    }

    public String getLawFirm() {
        return lawFirm;
    }

    public Integer getExp() {
        return exp;
    }

    public int getLikedNum() {
        return likedNum;
    }

    public int getAttentionalNum() {
        return attentionalNum;
    }

    public boolean isAttentional() {
        return attentional;
    }

    public boolean isCertSuccess() {
        return certSuccess;
    }

    public List<LawyerCertStateInfoEntity> getLawyerCerts() {
        return lawyerCerts;
    }

    public List<BusinessScope> getScopes() {
        return scopes;
    }

    public List<CaseExample> getExamples() {
        return examples;
    }

    public List<Experience> getExperiences() {
        return experiences;
    }

    public List<Education> getEducations() {
        return educations;
    }
}
