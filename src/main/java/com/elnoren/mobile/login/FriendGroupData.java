/*
 * Pairs a FriendGroup with a checked flag and carries both through an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same order: the group first, then the flag
 * as a single byte.
 */
package com.elnoren.mobile.login;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.verify.FriendGroupDataCreator;

import com.elnoren.study.contacts.FriendGroup;

public class FriendGroupData implements Parcelable {
    public static final Creator<FriendGroupData> CREATOR = new FriendGroupDataCreator();
    public FriendGroup friendGroup;
    public boolean checked;

    public FriendGroupData(Parcel in) {
        friendGroup = in.readParcelable(FriendGroup.class.getClassLoader());
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
    }

    public FriendGroup getFriendGroup() {
        return friendGroup;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFriendGroup(FriendGroup friendGroup) {
        this.friendGroup = friendGroup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(friendGroup, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
