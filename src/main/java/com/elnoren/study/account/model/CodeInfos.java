/*
 * Carries no state of its own: writeToParcel adds no values and the Parcel constructor consumes
 * none, so it never shifts the reads of a parcel it is nested in.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.CodeInfosCreator;

import java.io.Serializable;

/**
 * Part of the account data the server sends; kept as it comes and handed on whole.
 */
public class CodeInfos implements Parcelable, Serializable {

    public static final Parcelable.Creator<CodeInfos> CREATOR = new CodeInfosCreator();

    public CodeInfos() {
    }

    public CodeInfos(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
