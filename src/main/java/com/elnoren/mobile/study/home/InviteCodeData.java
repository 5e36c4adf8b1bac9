/*
 * Bundles a string key, an int flag and a list of InviteCode entries for passing through an
 * Android Parcel, writing and reading them in the order string, int, list.
 */
package com.elnoren.mobile.study.home;

import android.os.Parcel;
import android.os.Parcelable;

import app.invitecode.InviteCodeDataCreator;

import java.util.List;

public class InviteCodeData implements Parcelable {
    public String encKey;
    public List<InviteCode> list;
    public int hasUnithp;

    public String getEncKey() {
        return encKey;
    }

    public int getHasUnithp() {
        return hasUnithp;
    }

    public List<InviteCode> getList() {
        return list;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setHasUnithp(int hasUnithp) {
        this.hasUnithp = hasUnithp;
    }

    public void setList(List<InviteCode> list) {
        this.list = list;
    }

    public InviteCodeData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.encKey);
        dest.writeInt(this.hasUnithp);
        // writeTypedList stores the size and each element without its class name, so every element
        // must be an InviteCode. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.list);
    }

    public InviteCodeData(Parcel in) {
        this.encKey = in.readString();
        this.hasUnithp = in.readInt();
        this.list = in.createTypedArrayList(InviteCode.CREATOR);
    }

    public static final Parcelable.Creator<InviteCodeData> CREATOR = new InviteCodeDataCreator();
}
