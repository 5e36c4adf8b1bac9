/*
 * Parcelable and Serializable pairing of a friend's uid and puid with their UserFlowerData; the
 * nested statistics travel inside the Parcel as a Java-serialized object.
 */
package com.elnoren.mobile.resource.flower;

import android.os.Parcel;
import android.os.Parcelable;
import app.flower.detail.FriendFlowerDataCreator;
import java.io.Serializable;

/**
 * FriendFlowerData bean, filled from the server JSON and passed between screens.
 */
public class FriendFlowerData implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<FriendFlowerData> CREATOR = new FriendFlowerDataCreator();

    private String uid;
    private UserFlowerData count;
    private String puid;

    public FriendFlowerData() {
    }

    public FriendFlowerData(Parcel in) {
        uid = in.readString();
        // UserFlowerData is only Serializable, so it is read with readSerializable and cast. It
        // sits between the two strings, matching the order writeToParcel uses.
        count = (UserFlowerData) in.readSerializable();
        puid = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public UserFlowerData getCount() {
        return count;
    }

    public String getPuid() {
        return puid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeSerializable(count);
        dest.writeString(puid);
    }
}
