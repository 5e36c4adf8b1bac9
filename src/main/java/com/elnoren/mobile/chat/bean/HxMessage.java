/*
 * Holds one message's id, sender, receiver, chat type, body and timestamp as plain values and
 * moves them between components as a Parcel. chatType and body are kept as strings, so nothing
 * here checks or parses them.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.HxMessageCreator;

/**
 * A chat SDK message as stored on the server: id, sender, receiver, chat type, body and send time.
 */
public class HxMessage implements Parcelable {

    public static final Parcelable.Creator<HxMessage> CREATOR = new HxMessageCreator();

    private String msgId;
    private String from;
    private String to;
    private String chatType;
    private String body;
    /**
     * Written with writeLong and read with readLong as the last field. A new field placed after it
     * must be added last on both sides.
     */
    private long timestamp;

    public HxMessage() {
    }

    /**
     * Reads the five strings, then the timestamp, in the exact order writeToParcel writes them.
     */
    public HxMessage(Parcel in) {
        msgId = in.readString();
        from = in.readString();
        to = in.readString();
        chatType = in.readString();
        body = in.readString();
        timestamp = in.readLong();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string may be null; the constructor's readString returns null for it.
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(chatType);
        dest.writeString(body);
        dest.writeLong(timestamp);
    }
}
