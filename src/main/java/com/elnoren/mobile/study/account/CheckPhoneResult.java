/*
 * Carries the mustPhone flag of the phone-binding check and can be passed between components as a
 * Parcelable that holds that single int.
 */
package com.elnoren.mobile.study.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the phone binding check: mustPhone says whether the user has to bind a phone number.
 */
public class CheckPhoneResult implements Parcelable {
    public int mustPhone;

    /**
     * Rebuilds instances from a parcel through the Parcel constructor; Parcelable requires it to
     * be named CREATOR.
     */
    public static final Parcelable.Creator<CheckPhoneResult> CREATOR = new Parcelable.Creator<CheckPhoneResult>() {
        @Override
        public CheckPhoneResult createFromParcel(Parcel source) {
            return new CheckPhoneResult(source);
        }

        @Override
        public CheckPhoneResult[] newArray(int size) {
            return new CheckPhoneResult[size];
        }
    };

    public CheckPhoneResult() {
    }

    /**
     * Reads the one int that writeToParcel writes; any field added to the parcel must be written
     * and read in the same order.
     */
    public CheckPhoneResult(Parcel in) {
        mustPhone = in.readInt();
    }

    public int getMustPhone() {
        return mustPhone;
    }

    public void setMustPhone(int mustPhone) {
        this.mustPhone = mustPhone;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mustPhone);
    }
}
