/*
 * Holds a lawyer's profile summary: identity, avatar, firm, region, sex, follow state, like and
 * follower counts, certification flags, and lists of certification records and intro entries. It
 * is a plain mutable holder with no logic. Getters return exactly the references the setters
 * stored, and any unset object field reads as null.
 */
package com.alteto.customer.domain.locbean;

import com.alteto.customer.enums.Region;
import com.alteto.customer.enums.Sex;

import java.util.List;

public class LawyerIntro {
    private String avator;
    private long id;
    private String userId;
    private String lawyerName;
    private String lawFirm;
    private Region region;
    /**
     * Stored with no link to attentionalNum, so setting it true does not change that count; a
     * caller changing one must update the other itself.
     */
    private boolean attentional;
    /**
     * A single flag kept apart from certStateList; nothing here recomputes it from the states in
     * that list.
     */
    private boolean certSuccess;
    private int likedNum;
    private int attentionalNum;
    private Sex sex;
    private List<LawyerCertStateInfoEntity> certStateList;
    /**
     * Raw List with no element type, so the compiler cannot check what is stored and each element
     * must be cast when read.
     */
    private List intros;
    /**
     * Boxed Integer, unlike the int counters, so an unset value stays null, and unboxing it into
     * an int while it is null throws NullPointerException.
     */
    private Integer exp;

    public List<LawyerCertStateInfoEntity> getCertStateList() {
        return this.certStateList;
    }

    public void setCertStateList(List<LawyerCertStateInfoEntity> certStateList) {
        this.certStateList = certStateList;
    }

    public Sex getSex() {
        return this.sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isAttentional() {
        return this.attentional;
    }

    public void setAttentional(boolean attentional) {
        this.attentional = attentional;
    }

    public String getLawyerName() {
        return this.lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getAvator() {
        return this.avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Region getRegion() {
        return this.region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getLawFirm() {
        return this.lawFirm;
    }

    public void setLawFirm(String lawFirm) {
        this.lawFirm = lawFirm;
    }

    public Integer getExp() {
        return this.exp;
    }

    public void setExp(Integer exp) {
        this.exp = exp;
    }

    public int getLikedNum() {
        return this.likedNum;
    }

    public void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
    }

    public int getAttentionalNum() {
        return this.attentionalNum;
    }

    public void setAttentionalNum(int attentionalNum) {
        this.attentionalNum = attentionalNum;
    }

    public boolean isCertSuccess() {
        return this.certSuccess;
    }

    public void setCertSuccess(boolean certSuccess) {
        this.certSuccess = certSuccess;
    }

    public List getIntros() {
        return this.intros;
    }

    public void setIntros(List intros) {
        this.intros = intros;
    }
}
