/*
 * Moves one red packet's display data between screens as a Parcelable. It has six strings (id,
 * uid, name, picture, title, content) followed by three ints (packetType, status, statustag). The
 * Parcel constructor reads exactly the sequence that writeToParcel writes, and CREATOR hands
 * reading to a separate creator class.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.RedPacketForOpenCreator;

/**
 * A red packet as the open screen shows it: its id, sender (uid, name, picture), title, tip, type, status (-1 when it can no longer be opened) and the status tag kept as its unread mark.
 */
public class RedPacketForOpen implements Parcelable {

    public static final Parcelable.Creator<RedPacketForOpen> CREATOR = new RedPacketForOpenCreator();

    /**
     * The six string fields are written and read first, in declaration order.
     */
    private String id;
    private String uid;
    private String name;
    private String picture;
    private String title;
    private String content;
    /**
     * The three int fields default to 0 until set, so a packet built with the no-argument
     * constructor has status 0, not -1.
     */
    private int packetType;
    private int status;
    private int statustag;

    public RedPacketForOpen() {
    }

    /**
     * Every read here must match writeToParcel position for position. Swapping two strings, such
     * as name and title, gives no error and simply mixes their values. Moving an int among the
     * strings shifts every later read.
     */
    public RedPacketForOpen(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        picture = in.readString();
        title = in.readString();
        content = in.readString();
        packetType = in.readInt();
        status = in.readInt();
        statustag = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatustag() {
        return statustag;
    }

    public void setStatustag(int statustag) {
        this.statustag = statustag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this sequence identical to the Parcel constructor; adding a field means appending it on
     * both sides at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(packetType);
        dest.writeInt(status);
        dest.writeInt(statustag);
    }
}
