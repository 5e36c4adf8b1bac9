/*
 * Wraps one string, data, so it can travel between components by Java serialization or as a Parcel
 * holding just that string.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.dalnetia.parcel.ScreenCastStatusResponseResultCreator;
import java.io.Serializable;

/**
 * ScreenCastStatusResponseResult bean, filled from the server JSON and passed between screens.
 */
public class ScreenCastStatusResponseResult implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Android looks this field up by the name CREATOR when it rebuilds the object from a Parcel,
     * so it must stay public static under that name.
     */
    public static final Parcelable.Creator<ScreenCastStatusResponseResult> CREATOR = new ScreenCastStatusResponseResultCreator();

    private String data;

    public ScreenCastStatusResponseResult() {
    }

    /**
     * Reads the single string writeToParcel writes.
     */
    public ScreenCastStatusResponseResult(Parcel in) {
        data = in.readString();
    }

    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }
}
