/*
 * Holds a business scope as a caption and an int id. It is a Parcelable so it can move between
 * Android components, either alone or inside lists such as the one in ArchiveBaseInfo. The parcel
 * layout is the caption string followed by the id, and CheckScope appends its own flag after these
 * two.
 */
package com.alteto.customer.domain.resbean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessScope implements Parcelable {
    private String caption;
    private int id;

    /**
     * Leaves caption null, for when only the id is known.
     */
    public BusinessScope(int id) {
        this.id = id;
    }

    public BusinessScope(String caption, int id) {
        this.caption = caption;
        this.id = id;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BusinessScope() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caption);
        dest.writeInt(this.id);
    }

    /**
     * Protected so a subclass can read this shared prefix first through super(in). The read order
     * must match writeToParcel.
     */
    protected BusinessScope(Parcel in) {
        this.caption = in.readString();
        this.id = in.readInt();
    }

    public static final Creator<BusinessScope> CREATOR = new Creator<BusinessScope>() {
        @Override
        public BusinessScope createFromParcel(Parcel source) {
            return new BusinessScope(source);
        }

        @Override
        public BusinessScope[] newArray(int size) {
            return new BusinessScope[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
