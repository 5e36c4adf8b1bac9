/*
 * Carries one red packet id, both as a Parcelable for Android intents and as a Serializable for
 * Java serialization.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import chat.info.AttRedPacketCreator;
import java.io.Serializable;

/**
 * AttRedPacket bean, filled from the server JSON and passed between screens.
 */
public class AttRedPacket implements Parcelable, Serializable {

    /**
     * Fixed, so a serialized form still reads back as long as the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttRedPacket> CREATOR = new AttRedPacketCreator();

    /**
     * Read only through getId; within this class, only the Parcel constructor assigns it.
     */
    private String id;

    public AttRedPacket() {
    }

    public AttRedPacket(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
