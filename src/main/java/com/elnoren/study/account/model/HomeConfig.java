/*
 * Keeps no fields, so an instance carries nothing: writeToParcel leaves the Parcel untouched and
 * the Parcel constructor reads nothing from it.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.HomeConfigCreator;

import java.io.Serializable;

/**
 * Part of the account data the server sends; kept as it comes and handed on whole.
 */
public class HomeConfig implements Parcelable, Serializable {

    public static final Parcelable.Creator<HomeConfig> CREATOR = new HomeConfigCreator();

    public HomeConfig() {
    }

    public HomeConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the contents, hence zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
