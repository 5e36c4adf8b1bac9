/*
 * Holds a chat user as a Parcelable of four strings: uid, puid, name and pic. The Parcel
 * constructor reads them in the order writeToParcel writes them, and CREATOR hands reading to a
 * separate creator class. All fields start as null until they are set.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.BaseUserCreator;

/**
 * A chat user as the server sends it: uid, puid, name and avatar url.
 */
public class BaseUser implements Parcelable {

    public static final Parcelable.Creator<BaseUser> CREATOR = new BaseUserCreator();

    private String uid;
    private String puid;
    private String name;
    private String pic;

    public BaseUser() {
    }

    /**
     * The order must match writeToParcel exactly; uid and puid are both strings, so mixing them up
     * would pass silently and break identity lookups.
     */
    public BaseUser(Parcel in) {
        uid = in.readString();
        puid = in.readString();
        name = in.readString();
        pic = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
        dest.writeString(name);
        dest.writeString(pic);
    }
}
