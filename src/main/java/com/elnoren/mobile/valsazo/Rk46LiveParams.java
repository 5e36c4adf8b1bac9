/*
 * Carries one sub room id between components as a Parcelable. It is written and read back as a
 * single string. Rk46LiveParamsCreator builds instances through the parcel constructor.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.Rk46LiveParamsCreator;

/**
 * The live room the server gives for a classical live course (the "data" of its answer); sub_roomid
 * names the room whose recording a chapter replays.
 */
public class Rk46LiveParams implements Parcelable {

    public static final Parcelable.Creator<Rk46LiveParams> CREATOR = new Rk46LiveParamsCreator();

    private String sub_roomid;

    public Rk46LiveParams() {
    }

    public Rk46LiveParams(Parcel in) {
        sub_roomid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sub_roomid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSub_roomid() {
        return sub_roomid;
    }
}
