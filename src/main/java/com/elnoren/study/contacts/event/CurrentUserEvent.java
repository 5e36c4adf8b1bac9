/*
 * Carries two ids across process or component boundaries as a Parcelable. writeToParcel writes uid
 * then puid, and the Parcel constructor reads them in that same order. The two must change
 * together, or each value lands in the other's field.
 */
package com.elnoren.study.contacts.event;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.holder.CurrentUserEventCreator;

/**
 * Posted when the signed-in user changes; carries the new user's ids.
 */
public class CurrentUserEvent implements Parcelable {

    public String uid;
    public String puid;

    public static final Creator<CurrentUserEvent> CREATOR = new CurrentUserEventCreator();

    public CurrentUserEvent() {
    }

    public CurrentUserEvent(Parcel in) {
        uid = in.readString();
        puid = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
    }

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }
}
