/*
 * Holds an archived case's details: its id, caption, description, external number, court, charge
 * type and value, dates, lawyer, parties and business scopes. It is a Parcelable so a filled
 * instance can move between Android components. writeToParcel and the Parcel constructor move all
 * thirteen fields in one fixed order. Business scopes travel as typed Parcelables through
 * BusinessScope.CREATOR, which ties this layout to BusinessScope's layout. A new field has to go
 * at the same position in both methods.
 */
package com.alteto.customer.domain.resbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class ArchiveBaseInfo implements Parcelable {

    /**
     * An int here, while ArchiveItem keeps its archiveId as a long, so an id above
     * Integer.MAX_VALUE cannot be held in this class.
     */
    private int archiveId;
    private String caption;
    /**
     * This field, handleDate and judgeYears are primitive longs, so each reads 0 when unset and is
     * parceled as that 0.
     */
    private long createTime;
    private String description;
    private String externalNo;
    private String handleCourt;
    private String chargeType;
    /**
     * BigDecimal keeps exact decimal digits, e.g. 1200.50 stays 1200.50 rather than turning into a
     * nearby binary fraction.
     */
    private BigDecimal chargeValue;
    private long handleDate;
    private long judgeYears;
    private String lawyerName;
    private String parties;
    private List<BusinessScope> businessScopes;

    public int getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(int archiveId) {
        this.archiveId = archiveId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalNo() {
        return externalNo;
    }

    public void setExternalNo(String externalNo) {
        this.externalNo = externalNo;
    }

    public String getHandleCourt() {
        return handleCourt;
    }

    public void setHandleCourt(String handleCourt) {
        this.handleCourt = handleCourt;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public BigDecimal getChargeValue() {
        return chargeValue;
    }

    public void setChargeValue(BigDecimal chargeValue) {
        this.chargeValue = chargeValue;
    }

    public long getHandleDate() {
        return handleDate;
    }

    public void setHandleDate(long handleDate) {
        this.handleDate = handleDate;
    }

    public long getJudgeYears() {
        return judgeYears;
    }

    public void setJudgeYears(long judgeYears) {
        this.judgeYears = judgeYears;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getParties() {
        return parties;
    }

    public void setParties(String parties) {
        this.parties = parties;
    }

    public List<BusinessScope> getBusinessScopes() {
        return businessScopes;
    }

    public void setBusinessScopes(List<BusinessScope> businessScopes) {
        this.businessScopes = businessScopes;
    }

    public ArchiveBaseInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.archiveId);
        dest.writeString(this.caption);
        dest.writeLong(this.createTime);
        dest.writeString(this.description);
        dest.writeString(this.externalNo);
        dest.writeString(this.handleCourt);
        dest.writeString(this.chargeType);
        // BigDecimal has no typed Parcel method, so it is written through Java serialization; null
        // is accepted and reads back as null.
        dest.writeSerializable(this.chargeValue);
        dest.writeLong(this.handleDate);
        dest.writeLong(this.judgeYears);
        dest.writeString(this.lawyerName);
        dest.writeString(this.parties);
        // Each scope is written by its own writeToParcel. A null list is written as a marker and
        // comes back as null in the constructor.
        dest.writeTypedList(this.businessScopes);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A single read out of turn shifts every later
     * read, e.g. swapping caption and createTime would parse string data as a long.
     */
    protected ArchiveBaseInfo(Parcel in) {
        this.archiveId = in.readInt();
        this.caption = in.readString();
        this.createTime = in.readLong();
        this.description = in.readString();
        this.externalNo = in.readString();
        this.handleCourt = in.readString();
        this.chargeType = in.readString();
        this.chargeValue = (BigDecimal) in.readSerializable();
        this.handleDate = in.readLong();
        this.judgeYears = in.readLong();
        this.lawyerName = in.readString();
        this.parties = in.readString();
        // Scopes are rebuilt through BusinessScope.CREATOR, so each element comes back as a plain
        // BusinessScope.
        this.businessScopes = in.createTypedArrayList(BusinessScope.CREATOR);
    }

    public static final Creator<ArchiveBaseInfo> CREATOR = new Creator<ArchiveBaseInfo>() {
        @Override
        public ArchiveBaseInfo createFromParcel(Parcel source) {
            return new ArchiveBaseInfo(source);
        }

        @Override
        public ArchiveBaseInfo[] newArray(int size) {
            return new ArchiveBaseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
