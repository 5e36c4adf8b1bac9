/*
 * Bundles an int flag with a nested Mirror and carries both as a Parcel or by Java serialization;
 * the Parcel form is the int followed by the Mirror written as a Parcelable.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.UnitConfigInfoCreator;

import java.io.Serializable;

/**
 * Configuration of the user's unit: whether it is private and the mirror domains it uses.
 */
public class UnitConfigInfo implements Parcelable, Serializable {
    public int unitPrivate;
    public Mirror mirror;

    public static final Parcelable.Creator<UnitConfigInfo> CREATOR = new UnitConfigInfoCreator();

    public UnitConfigInfo() {
    }

    public UnitConfigInfo(Parcel in) {
        unitPrivate = in.readInt();
        // Mirror's class loader lets the nested object be found by its class name; a mirror
        // written as null comes back as null.
        mirror = in.readParcelable(Mirror.class.getClassLoader());
    }

    public int getUnitPrivate() {
        return unitPrivate;
    }

    public void setUnitPrivate(int unitPrivate) {
        this.unitPrivate = unitPrivate;
    }

    public Mirror getMirror() {
        return mirror;
    }

    public void setMirror(Mirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unitPrivate);
        // Passes the same flags down to the nested Mirror.
        dest.writeParcelable(mirror, flags);
    }
}
