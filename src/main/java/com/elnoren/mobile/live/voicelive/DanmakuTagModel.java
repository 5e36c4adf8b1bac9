/*
 * Parcelable with three fields, written and read in the order messageId, message, sendUid.
 * DanmakuTagCreator supplies CREATOR.
 */
package com.elnoren.mobile.live.voicelive;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.voice.DanmakuTagCreator;

/**
 * Tag stored on a danmaku item (key 1): who sent it and which chat message it came from, so the
 * item can be reported.
 */
public class DanmakuTagModel implements Parcelable {

    public static final Parcelable.Creator<DanmakuTagModel> CREATOR = new DanmakuTagCreator();

    private String messageId;
    /**
     * Kept as a CharSequence so styled text can be stored, but only its plain string survives
     * parceling.
     */
    private CharSequence message;
    private String sendUid;

    public DanmakuTagModel() {
    }

    public DanmakuTagModel(Parcel in) {
        this.messageId = in.readString();
        // readString gives a String, so a message that held spans comes back as plain text.
        this.message = in.readString();
        this.sendUid = in.readString();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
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
        dest.writeString(messageId);
        // Null is checked before toString, so a missing message is written as null rather than
        // throwing.
        dest.writeString(message == null ? null : message.toString());
        dest.writeString(sendUid);
    }
}
