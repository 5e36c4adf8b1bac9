/*
 * Moves one received red packet between screens as a Parcelable made of three string ids. The
 * Parcel constructor reads packetId, createId and receiveId in the order writeToParcel writes
 * them, and CREATOR hands reading to a separate creator class. All three start as null and stay
 * null unless set.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.PacketReceiveInfoCreator;

/**
 * A received red packet: the packet, who created it and who received it.
 */
public class PacketReceiveInfo implements Parcelable {

    public static final Parcelable.Creator<PacketReceiveInfo> CREATOR = new PacketReceiveInfoCreator();

    private String packetId;
    private String createId;
    private String receiveId;

    public PacketReceiveInfo() {
    }

    /**
     * All three fields are strings, so a mismatch with writeToParcel would raise no error; it
     * would silently swap the ids, for example creator and receiver.
     */
    public PacketReceiveInfo(Parcel in) {
        packetId = in.readString();
        createId = in.readString();
        receiveId = in.readString();
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packetId);
        dest.writeString(createId);
        dest.writeString(receiveId);
    }
}
