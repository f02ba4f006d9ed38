/*
 * Holds one certification record for a lawyer: its state, id, firm, lawyer type, region,
 * certificate number and two URLs for the certificate. It is a plain mutable holder with no
 * validation. Every object field stays null, and the id stays 0, until its setter is called.
 * LawyerIntro and LawyerBasic each keep a list of these records.
 */
package com.alteto.customer.domain.locbean;

import com.alteto.customer.enums.LawyerCertState;
import com.alteto.customer.enums.Region;

public class LawyerCertStateInfoEntity {
    /**
     * Enum value that is null until set, so a switch or comparison on it must handle null first.
     */
    private LawyerCertState certState;
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String lawFirm;
    private String lawyerType;
    private Region region;
    private String vocationalCertNo;
    /**
     * Kept apart from the storage URL, and nothing here derives one from the other; each getter
     * returns only what its own setter stored.
     */
    private String vocationalCertNoReaderUrl;
    private String vocationalCertNoStorageUrl;

    public LawyerCertState getCertState() {
        return this.certState;
    }

    public void setCertState(LawyerCertState certState) {
        this.certState = certState;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLawFirm() {
        return this.lawFirm;
    }

    public void setLawFirm(String lawFirm) {
        this.lawFirm = lawFirm;
    }

    public String getLawyerType() {
        return this.lawyerType;
    }

    public void setLawyerType(String lawyerType) {
        this.lawyerType = lawyerType;
    }

    public Region getRegion() {
        return this.region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getVocationalCertNo() {
        return this.vocationalCertNo;
    }

    public void setVocationalCertNo(String vocationalCertNo) {
        this.vocationalCertNo = vocationalCertNo;
    }

    public String getVocationalCertNoReaderUrl() {
        return this.vocationalCertNoReaderUrl;
    }

    public void setVocationalCertNoReaderUrl(String vocationalCertNoReaderUrl) {
        this.vocationalCertNoReaderUrl = vocationalCertNoReaderUrl;
    }

    public String getVocationalCertNoStorageUrl() {
        return this.vocationalCertNoStorageUrl;
    }

    public void setVocationalCertNoStorageUrl(String vocationalCertNoStorageUrl) {
        this.vocationalCertNoStorageUrl = vocationalCertNoStorageUrl;
    }
}
