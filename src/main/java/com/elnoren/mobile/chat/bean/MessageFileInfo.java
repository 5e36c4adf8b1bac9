/*
 * Describes a file sent in a chat and keeps its attachment in two forms: the JSON text attachStr
 * and the parsed Attachment. getAttachment parses the JSON with Gson on first use and caches the
 * result, and clearAttachStr then drops the text. Both forms travel in the Parcel, so a receiver
 * gets whichever was set.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.Gson;

import app.chat.model.MessageFileInfoCreator;

/**
 * A file sent in a chat: the message it came in, who sent it, and its attachment (kept as JSON in attachStr until read).
 */
public class MessageFileInfo implements Parcelable {

    public static final Parcelable.Creator<MessageFileInfo> CREATOR = new MessageFileInfoCreator();

    private String msgId;
    private String conversationId;
    private String tuid;
    private String name;
    private String title;
    private long send_time;
    private int status;
    private String attachStr;
    private Attachment attachment;

    public MessageFileInfo() {
    }

    public MessageFileInfo(Parcel in) {
        msgId = in.readString();
        conversationId = in.readString();
        tuid = in.readString();
        name = in.readString();
        title = in.readString();
        send_time = in.readLong();
        status = in.readInt();
        attachStr = in.readString();
        // Uses Attachment's class loader to rebuild the parcelled attachment. A null written by
        // writeParcelable comes back null.
        attachment = in.readParcelable(Attachment.class.getClassLoader());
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

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The attachment, read from attachStr the first time. */
    public Attachment getAttachment() {
        // Parses only when nothing is cached. With attachStr null and no attachment it returns
        // null. Once parsed, later changes to attachStr are ignored until setAttachment(null) is
        // called. Malformed JSON makes Gson throw a JsonSyntaxException.
        if (attachment == null && attachStr != null) {
            attachment = new Gson().fromJson(attachStr, Attachment.class);
        }
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public String getAttachStr() {
        return attachStr;
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
    }

    /** Frees the JSON once the attachment has been read. */
    public void clearAttachStr() {
        // If this is called before getAttachment has parsed the JSON and no attachment was set,
        // the attachment is lost and getAttachment returns null.
        attachStr = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(conversationId);
        dest.writeString(tuid);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeLong(send_time);
        dest.writeInt(status);
        // Both forms are written. A parcel made before clearAttachStr carries the JSON; one made
        // after carries only the parsed attachment, or null if it was never read.
        dest.writeString(attachStr);
        dest.writeParcelable(attachment, flags);
    }
}
