/*
 * Holds a live task's stream name and video id with getters and setters, and parcels both strings:
 * streamName first, then vdoid.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.MoocLiveParamsCreator;

/**
 * The live stream of a course live task (from the task's description): its stream name and
 * video id.
 */
public class MoocLiveParams implements Parcelable {
    public static final Parcelable.Creator<MoocLiveParams> CREATOR = new MoocLiveParamsCreator();

    private String streamName;
    private String vdoid;

    public MoocLiveParams() {
    }

    /**
     * Reads in writeToParcel's order; a null string is written and read back as null.
     */
    public MoocLiveParams(Parcel in) {
        streamName = in.readString();
        vdoid = in.readString();
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getVdoid() {
        return vdoid;
    }

    public void setVdoid(String vdoid) {
        this.vdoid = vdoid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamName);
        dest.writeString(vdoid);
    }
}
