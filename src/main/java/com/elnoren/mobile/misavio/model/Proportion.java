package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.ProportionCreator;

/**
 * The share of the course score that one weight item takes, as the text the teacher picks.
 */
public class Proportion implements Parcelable {

    public String value;

    public static final Parcelable.Creator<Proportion> CREATOR = new ProportionCreator();

    public Proportion() {
    }

    public Proportion(Parcel in) {
        this.value = in.readString();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }
}
