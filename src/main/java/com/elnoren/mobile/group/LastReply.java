/*
 * Carries the latest reply of an item: author uid, name and nick, text, time, reply id and puid.
 * It travels either as a Parcelable, through the Parcel constructor and writeToParcel, or through
 * Java serialization; the two Parcel methods must keep one field order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.LastReplyCreator;
import java.io.Serializable;

/**
 * LastReply bean, filled from the server JSON and passed between screens.
 */
public class LastReply implements Parcelable, Serializable {

    /**
     * Fixed so that serialized copies still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<LastReply> CREATOR = new LastReplyCreator();

    private int uid;
    private String name;
    private String nick;
    private String content;
    private long time;
    private int replyId;
    private String puid;

    public LastReply() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: uid, name, nick, content, time, replyId,
     * puid; adding or reordering a field means changing both places.
     */
    public LastReply(Parcel in) {
        uid = in.readInt();
        name = in.readString();
        nick = in.readString();
        content = in.readString();
        time = in.readLong();
        replyId = in.readInt();
        puid = in.readString();
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getReplyId() {
        return replyId;
    }

    /**
     * puid has no setter; in this class only the Parcel constructor assigns it.
     */
    public String getPuid() {
        return puid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(nick);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeInt(replyId);
        dest.writeString(puid);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
