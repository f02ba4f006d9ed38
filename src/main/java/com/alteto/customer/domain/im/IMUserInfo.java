/*
 * Carries a chat participant's id, name and avator between Android components through Parcelable.
 * The parcel constructor and writeToParcel read and write the same three strings in the same
 * order.
 */
package com.alteto.customer.domain.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One side of a chat: IM user id, name and avatar URL.
 */
public class IMUserInfo implements Parcelable {
    private String id;
    private String name;
    private String avator;

    public IMUserInfo(String id, String name, String avator) {
        this.id = id;
        this.name = name;
        this.avator = avator;
    }

    /**
     * Reads id, name and avator in the order writeToParcel writes them; changing one order without
     * the other would swap fields.
     */
    protected IMUserInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        avator = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvator() {
        return avator;
    }

    /**
     * avator is the only field that can change after construction.
     */
    public void setAvator(String avator) {
        this.avator = avator;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avator);
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through CREATOR, and newArray sizes the arrays for
     * parcelled lists.
     */
    public static final Creator<IMUserInfo> CREATOR = new Creator<IMUserInfo>() {
        @Override public IMUserInfo createFromParcel(Parcel in) {
            return new IMUserInfo(in);
        }

        @Override public IMUserInfo[] newArray(int size) {
            return new IMUserInfo[size];
        }
    };
}
