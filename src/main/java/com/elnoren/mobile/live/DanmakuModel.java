/*
 * Carries one replay danmaku (display time, text, source message id and sender id) between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must use the same field
 * order.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.ui.DanmakuModelCreator;

/**
 * One danmaku of a replay: when it shows (time), its text, and the chat message and sender it
 * came from. Written to JSON with these field names for the danmaku parser.
 */
public class DanmakuModel implements Parcelable {

    /**
     * Parcel reads go through an external creator, which presumably calls the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<DanmakuModel> CREATOR = new DanmakuModelCreator();

    private long time;
    private String message;
    private String messageId;
    private String sendUid;

    public DanmakuModel() {
    }

    /**
     * The read order here (long, then three strings) must match writeToParcel exactly; reordering
     * either side shifts every later field.
     */
    public DanmakuModel(Parcel in) {
        time = in.readLong();
        message = in.readString();
        messageId = in.readString();
        sendUid = in.readString();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(message);
        dest.writeString(messageId);
        dest.writeString(sendUid);
    }
}
