/*
 * Holds one friend request message and passes it through a Parcel. writeToParcel writes id,
 * sender, senderName, pic, content, status and time, and the Parcel constructor reads them back in
 * exactly that order. The getters and setters only read and write the public fields, so callers
 * can use either. status and time are passed through as given; nothing here checks them.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.ValidateMsgInfoCreator;

/**
 * 好友验证消息: a request from sender to be added as a friend, with its message and state.
 */
public class ValidateMsgInfo implements Parcelable {

    public int id;
    public String sender;
    public String senderName;
    public String pic;
    public String content;
    public int status;
    /**
     * A long on both sides of the Parcel, written with writeLong and read with readLong, so its
     * full 64-bit value survives the round trip.
     */
    public long time;

    public static final Creator<ValidateMsgInfo> CREATOR = new ValidateMsgInfoCreator();

    public ValidateMsgInfo() {
    }

    /**
     * Four strings follow id in a row. A swap among them on one side only would mix up sender,
     * senderName, pic and content without any error.
     */
    public ValidateMsgInfo(Parcel in) {
        id = in.readInt();
        sender = in.readString();
        senderName = in.readString();
        pic = in.readString();
        content = in.readString();
        status = in.readInt();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(sender);
        dest.writeString(senderName);
        dest.writeString(pic);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeLong(time);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
