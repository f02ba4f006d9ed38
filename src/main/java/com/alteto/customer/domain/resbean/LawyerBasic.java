/*
 * Holds a lawyer's basic profile, mapped through Gson annotations: id, names, region, avatar,
 * firm, counts, working years, a certification flag, business scopes and certification records.
 * Several Java fields differ from their JSON keys, and each @SerializedName ties a key to its
 * field. Renaming such a Java field keeps the mapping intact, but changing an annotation value
 * breaks it.
 */
package com.alteto.customer.domain.resbean;

import com.alteto.customer.domain.locbean.LawyerCertStateInfoEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LawyerBasic {

    /**
     * Boxed Long, so a missing id stays null, and unboxing it into a long while it is null throws
     * NullPointerException.
     */
    private Long id;
    private String nickname;
    @SerializedName("realname")
    private String realName;
    /**
     * A plain String here, while LawyerIntro and LawyerCertStateInfoEntity hold region as the
     * Region enum, so moving a value between them needs a conversion.
     */
    private String region;
    /**
     * The JSON key headImageUrl fills avator. Without this annotation Gson would look for a key
     * named avator and leave the field null.
     */
    @SerializedName("headImageUrl")
    private String avator;
    private String lawFirm;
    /**
     * The keys likedNum and attentionalNum fill likeNum and followNum here, while LawyerIntro uses
     * those same key names as its field names.
     */
    @SerializedName("likedNum")
    private int likeNum;
    @SerializedName("attentionalNum")
    private int followNum;
    @SerializedName("workingYears")
    private int workYear;
    private boolean certSuccess;
    private List<BusinessScope> businessScopes;
    private List<LawyerCertStateInfoEntity> lawyerCerts;

    public List<LawyerCertStateInfoEntity> getLawyerCerts() {
        return lawyerCerts;
    }

    public void setLawyerCerts(List<LawyerCertStateInfoEntity> lawyerCerts) {
        this.lawyerCerts = lawyerCerts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getLawFirm() {
        return lawFirm;
    }

    public void setLawFirm(String lawFirm) {
        this.lawFirm = lawFirm;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getWorkYear() {
        return workYear;
    }

    public void setWorkYear(int workYear) {
        this.workYear = workYear;
    }

    public boolean isCertSuccess() {
        return certSuccess;
    }

    public void setCertSuccess(boolean certSuccess) {
        this.certSuccess = certSuccess;
    }

    public List<BusinessScope> getBusinessScopes() {
        return businessScopes;
    }

    public void setBusinessScopes(List<BusinessScope> businessScopes) {
        this.businessScopes = businessScopes;
    }
}
