/*
 * Collects a question's fields and carries them between Android components as a Parcelable: an
 * amount with its currency, a description, region, image storage URLs, an incident and the chosen
 * business scope ids. writeToParcel and the Parcel constructor move the seven fields in one fixed
 * order, and both must keep that order. Setters store the given list and array references as they
 * are, so the caller and this form share them until a parcel round trip.
 */
package com.alteto.customer.domain.locbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class QuestionForm implements Parcelable {

    private BigDecimal amount;
    private String currencyType;
    private String description;
    private String region;
    private ArrayList<String> storageUrls;
    private String incident;
    /**
     * Sent through writeLongArray and read back with createLongArray, so a null array survives the
     * round trip as null.
     */
    private long[] businessScopeIds;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public ArrayList<String> getStorageUrls() {
        return storageUrls;
    }

    public void setStorageUrls(ArrayList<String> storageUrls) {
        this.storageUrls = storageUrls;
    }

    public String getIncident() {
        return incident;
    }

    public void setIncident(String incident) {
        this.incident = incident;
    }

    public long[] getBusinessScopeIds() {
        return businessScopeIds;
    }

    public void setBusinessScopeIds(long[] businessScopeIds) {
        this.businessScopeIds = businessScopeIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BigDecimal has no Parcel writer of its own, so it goes through Java serialization. The
        // order of these writes is the wire format, and the Parcel constructor must read the
        // fields in exactly this order.
        dest.writeSerializable(this.amount);
        dest.writeString(this.currencyType);
        dest.writeString(this.description);
        dest.writeString(this.region);
        dest.writeStringList(this.storageUrls);
        dest.writeString(this.incident);
        dest.writeLongArray(this.businessScopeIds);
    }

    public QuestionForm() {}

    protected QuestionForm(Parcel in) {
        // Cast back from the serialized form; an amount written as null reads back as null.
        this.amount = (BigDecimal) in.readSerializable();
        this.currencyType = in.readString();
        this.description = in.readString();
        this.region = in.readString();
        // createStringArrayList builds a new ArrayList, so the rebuilt form does not share its
        // list with the sender.
        this.storageUrls = in.createStringArrayList();
        this.incident = in.readString();
        this.businessScopeIds = in.createLongArray();
    }

    public static final Creator<QuestionForm> CREATOR = new Creator<QuestionForm>() {
        @Override
        public QuestionForm createFromParcel(Parcel source) {
            return new QuestionForm(source);
        }

        @Override
        public QuestionForm[] newArray(int size) {
            return new QuestionForm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
