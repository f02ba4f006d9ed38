/*
 * Plain mutable holder for one customer's profile, shaped like the sample record in the comment
 * above its fields. Each of its fourteen fields has a getter and a setter. No method does more
 * than read or write its own field, so any checking or conversion has to happen wherever the
 * object is filled.
 */
package com.alteto.customer.ui.register.bean;

import java.math.BigDecimal;

public class CustomerInfo {

    /**
     * region : USA
     * acceptNum : 0
     * acceptRate : 0.00
     * createImei :
     * createIp :
     * gexinCid :
     * id : 85
     * imageUrl :
     * language : Unknow
     * mobilePhone :
     * nickname :
     * questionNum : 0
     * sex : 女
     * updatePasswordTime : 1475554478511
     */

    private String region;
    /**
     * Numeric fields start at 0 when never set, which matches the sample's zeros.
     */
    private int acceptNum;
    /**
     * BigDecimal keeps the rate's decimal digits exactly. A value such as 0.00 keeps its two-place
     * scale instead of becoming a binary double.
     */
    private BigDecimal acceptRate;
    /**
     * String fields stay null until a setter is called, so an absent value reads as null rather
     * than as the empty text shown in the sample.
     */
    private String createImei;
    private String createIp;
    private String gexinCid;
    /**
     * id is an int, so ids above 2147483647 cannot be held here.
     */
    private int id;
    private String imageUrl;
    private String language;
    private String mobilePhone;
    private String nickname;
    private int questionNum;
    private String sex;
    /**
     * long is required here: the sample value 1475554478511 is larger than the int maximum of
     * 2147483647 and would not fit in an int.
     */
    private long updatePasswordTime;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getAcceptNum() {
        return acceptNum;
    }

    public void setAcceptNum(int acceptNum) {
        this.acceptNum = acceptNum;
    }

    public BigDecimal getAcceptRate() {
        return acceptRate;
    }

    public void setAcceptRate(BigDecimal acceptRate) {
        this.acceptRate = acceptRate;
    }

    public String getCreateImei() {
        return createImei;
    }

    public void setCreateImei(String createImei) {
        this.createImei = createImei;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public String getGexinCid() {
        return gexinCid;
    }

    public void setGexinCid(String gexinCid) {
        this.gexinCid = gexinCid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getUpdatePasswordTime() {
        return updatePasswordTime;
    }

    public void setUpdatePasswordTime(long updatePasswordTime) {
        this.updatePasswordTime = updatePasswordTime;
    }
}
