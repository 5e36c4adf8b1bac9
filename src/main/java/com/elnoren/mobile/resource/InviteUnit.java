/*
 * A small Parcelable with public fields as well as getters and setters, so callers may set the
 * fields directly. The Parcel constructor reads dwcode and then isActive, matching writeToParcel,
 * and CREATOR comes from InviteUnitCreator.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.InviteUnitCreator;

/**
 * A unit the user joined with an invite code: its unit code and whether it is the active one (1).
 */
public class InviteUnit implements Parcelable {
    public String dwcode;
    /**
     * Stored as an int, not a boolean, and parcelled with writeInt and readInt.
     */
    public int isActive;

    /**
     * Android looks up this static field by name when unparcelling.
     */
    public static final Parcelable.Creator<InviteUnit> CREATOR = new InviteUnitCreator();

    public InviteUnit() {
    }

    public InviteUnit(Parcel in) {
        dwcode = in.readString();
        isActive = in.readInt();
    }

    public String getDwcode() {
        return dwcode;
    }

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dwcode);
        dest.writeInt(isActive);
    }
}
