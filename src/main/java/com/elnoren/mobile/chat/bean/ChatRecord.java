/*
 * Holds one saved chat message as a Parcelable: four strings (msgId, conversationId, from,
 * content) followed by a long time. The Parcel constructor reads them in the order writeToParcel
 * writes them, and CREATOR hands reading to a separate creator class.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.ChatRecordCreator;

/**
 * One saved chat record: the message id, the conversation, the sender, the body and the time.
 */
public class ChatRecord implements Parcelable {

    public static final Parcelable.Creator<ChatRecord> CREATOR = new ChatRecordCreator();

    private String msgId;
    private String conversationId;
    private String from;
    private String content;
    /**
     * A long on both sides of the parcel (writeLong and readLong); reading it as an int would
     * break every read after it.
     */
    private long time;

    public ChatRecord() {
    }

    /**
     * Positional reads must match writeToParcel; the four strings can be swapped without any
     * error, which would silently mix sender and content.
     */
    public ChatRecord(Parcel in) {
        msgId = in.readString();
        conversationId = in.readString();
        from = in.readString();
        content = in.readString();
        time = in.readLong();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(conversationId);
        dest.writeString(from);
        dest.writeString(content);
        dest.writeLong(time);
    }
}
