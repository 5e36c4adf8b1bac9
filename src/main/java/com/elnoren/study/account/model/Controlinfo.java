/*
 * Has no fields, so parcelling it writes nothing and the Parcel constructor reads nothing; the
 * no-argument and Parcel constructors yield the same empty object.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.ControlinfoCreator;

import java.io.Serializable;

/**
 * Part of the account data the server sends; kept as it comes and handed on whole.
 */
public class Controlinfo implements Parcelable, Serializable {

    public static final Parcelable.Creator<Controlinfo> CREATOR = new ControlinfoCreator();

    public Controlinfo() {
    }

    public Controlinfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
