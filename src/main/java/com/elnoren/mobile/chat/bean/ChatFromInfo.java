/*
 * Records where a chat message came from, as a Parcelable: two string ids, an int type and a
 * string dataInfo. The Parcel constructor reads these in the order writeToParcel writes them, and
 * CREATOR hands reading to a separate creator class.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.ChatFromInfoCreator;

/**
 * Who a chat message came from: the sender's uid and puid, its type and the extra data as text.
 */
public class ChatFromInfo implements Parcelable {

    public static final Parcelable.Creator<ChatFromInfo> CREATOR = new ChatFromInfoCreator();

    private String uid;
    private String puid;
    /**
     * Defaults to 0 when not set.
     */
    private int type;
    private String dataInfo;

    public ChatFromInfo() {
    }

    /**
     * Keep in step with writeToParcel; the int sits between the strings, so moving it shifts every
     * later read.
     */
    public ChatFromInfo(Parcel in) {
        uid = in.readString();
        puid = in.readString();
        type = in.readInt();
        dataInfo = in.readString();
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
        dest.writeInt(type);
        dest.writeString(dataInfo);
    }
}
