/*
 * Extends BusinessScope with a checked flag that survives parceling, so a selectable scope can
 * move between Android components with its selection intact. The flag is written after the
 * parent's fields and read back in that same order.
 */
package com.alteto.customer.domain.locbean;

import android.os.Parcel;

import com.alteto.customer.domain.resbean.BusinessScope;

public class CheckScope extends BusinessScope {

    private boolean check = false;

    public CheckScope(String caption, int id) {
        super(caption, id);
    }

    public CheckScope(int id) {
        super(id);
    }

    public CheckScope() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected CheckScope(Parcel in) {
        super(in);
        // Must match writeToParcel: the parent's fields come first through super(in), then the
        // single byte, and any nonzero byte counts as checked.
        this.check = in.readByte() != 0;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckScope> CREATOR = new Creator<CheckScope>() {
        @Override
        public CheckScope createFromParcel(Parcel source) {
            return new CheckScope(source);
        }

        @Override
        public CheckScope[] newArray(int size) {
            return new CheckScope[size];
        }
    };

    /**
     * Flips the flag in place, e.g. false becomes true, so a tap handler need not read the current
     * value first.
     */
    public void toggle(){
        this.check = !this.check;
    }
}
