/*
 * Holds a single int role and carries it across parcels and Java serialization.
 */
package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import parcel.CurrentUserAuthCreator;

/**
 * CurrentUserAuth bean, filled from the server JSON and passed between screens.
 */
public class CurrentUserAuth implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<CurrentUserAuth> CREATOR = new CurrentUserAuthCreator();

    private int role;

    public CurrentUserAuth() {
    }

    /**
     * Reads back the single int that writeToParcel writes; any added field must be read and
     * written in the same order on both sides.
     */
    public CurrentUserAuth(Parcel in) {
        role = in.readInt();
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(role);
    }
}
