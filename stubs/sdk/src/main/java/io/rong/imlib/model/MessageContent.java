package io.rong.imlib.model;

import android.os.Parcelable;

/** Stand-in for RongCloud's message content: encodes to JSON bytes and carries the sender's info. */
public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
