/*
 * Carries a group invite code, its QR picture url and an expiry flag between components as a
 * Parcelable.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.ImInviteCodeInfoCreator;

/**
 * A group's invite code: the code, the url of its QR code picture and whether it has expired (1)
 * or not (0).
 */
public class ImInviteCodeInfo implements Parcelable {

    public static final Parcelable.Creator<ImInviteCodeInfo> CREATOR = new ImInviteCodeInfoCreator();

    private String inviteCode;
    private String code2Url;
    /**
     * An int flag rather than a boolean, parceled with writeInt and readInt; this class does not
     * check that it is 0 or 1.
     */
    private int expire;

    public ImInviteCodeInfo() {
    }

    /**
     * Reads the two strings and then the int, in writeToParcel's order; putting the int anywhere
     * else would misalign every later read.
     */
    public ImInviteCodeInfo(Parcel in) {
        inviteCode = in.readString();
        code2Url = in.readString();
        expire = in.readInt();
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getCode2Url() {
        return code2Url;
    }

    public void setCode2Url(String code2Url) {
        this.code2Url = code2Url;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inviteCode);
        dest.writeString(code2Url);
        dest.writeInt(expire);
    }
}
