/*
 * Holds a case example as a caption, an id and a num value, and moves between Android components
 * as a Parcelable. writeToParcel writes caption, id and num in that order, and the Parcel
 * constructor reads them back in the same order.
 */
package com.alteto.customer.domain.resbean;

import android.os.Parcel;
import android.os.Parcelable;

public class CaseExample implements Parcelable {
    private String caption;
    private int id;
    /**
     * Defaults to 0 when unset and is parceled directly after id.
     */
    private int num;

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

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caption);
        dest.writeInt(this.id);
        dest.writeInt(this.num);
    }

    public CaseExample() {
    }

    protected CaseExample(Parcel in) {
        this.caption = in.readString();
        // id and num are both ints, so reading them in swapped order would not fail. It would
        // silently exchange the two values, e.g. id 3 and num 12 would come back as id 12 and num
        // 3.
        this.id = in.readInt();
        this.num = in.readInt();
    }

    public static final Creator<CaseExample> CREATOR = new Creator<CaseExample>() {
        @Override
        public CaseExample createFromParcel(Parcel source) {
            return new CaseExample(source);
        }

        @Override
        public CaseExample[] newArray(int size) {
            return new CaseExample[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
