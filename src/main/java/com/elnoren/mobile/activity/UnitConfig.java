/*
 * Parcelable carrying one int, imProvider, whose values 1 and 2 are listed in its field note. It
 * is written and read as a single int, and CurUserConfig nests it after Industry.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.UnitConfigCreator;

public class UnitConfig implements Parcelable {
    public int imProvider;//imProvider 1：易宝融云 2：网易云信

    public UnitConfig(Parcel in) {
        imProvider = in.readInt();
    }

    public static final Parcelable.Creator<UnitConfig> CREATOR = new UnitConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imProvider);
    }

    public int getImProvider() {
        return imProvider;
    }

    public void setImProvider(int imProvider) {
        this.imProvider = imProvider;
    }
}
