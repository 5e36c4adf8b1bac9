/*
 * Carries an encKey string, a hasUnithp int and a list of InviteUnit entries, parcelled in that
 * order.
 */
package com.elnoren.mobile.login.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.login.avatar.InviteCodeDataCreator;

import com.elnoren.mobile.resource.InviteUnit;

import java.util.List;

public class InviteCodeData implements Parcelable {
    public static final Creator<InviteCodeData> CREATOR = new InviteCodeDataCreator();
    public int hasUnithp;
    public List<InviteUnit> list;
    public String encKey;

    public String getEncKey() {
        return encKey;
    }

    public int getHasUnithp() {
        return hasUnithp;
    }

    public List<InviteUnit> getList() {
        return list;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setHasUnithp(int hasUnithp) {
        this.hasUnithp = hasUnithp;
    }

    public void setList(List<InviteUnit> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(encKey);
        dest.writeInt(hasUnithp);
        // writeTypedList stores the element count, or -1 for a null list, before writing the
        // elements. createTypedArrayList returns null for -1, so a null list survives the round
        // trip.
        dest.writeTypedList(list);
    }

    public InviteCodeData() {

    }

    public InviteCodeData(Parcel in) {
        encKey = in.readString();
        hasUnithp = in.readInt();
        // Elements are rebuilt through InviteUnit.CREATOR, which InviteUnit must provide.
        list = in.createTypedArrayList(InviteUnit.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
