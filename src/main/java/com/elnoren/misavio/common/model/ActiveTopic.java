/*
 * A Parcelable bean of two strings and two ints, each with a getter and setter. writeToParcel and
 * the Parcel constructor move the values in the order xzid, htid, type, sfbt, and CREATOR comes
 * from ActiveTopicCreator.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.ActiveTopicCreator;

/**
 * The discussion topic a lesson activity carries ("otherinfo"): its tag (xzid), topic id (htid),
 * type and whether it must be answered (sfbt 1).
 */
public class ActiveTopic implements Parcelable {

    public static final Parcelable.Creator<ActiveTopic> CREATOR = new ActiveTopicCreator();

    private String xzid;
    private String htid;
    private int type;
    private int sfbt;

    public ActiveTopic() {
    }

    public ActiveTopic(Parcel in) {
        // Must read in exactly the order writeToParcel writes; a changed order, or a field added
        // on one side only, shifts every later value.
        xzid = in.readString();
        htid = in.readString();
        type = in.readInt();
        sfbt = in.readInt();
    }

    public String getXzid() {
        return xzid;
    }

    public void setXzid(String xzid) {
        this.xzid = xzid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSfbt() {
        return sfbt;
    }

    public void setSfbt(int sfbt) {
        this.sfbt = sfbt;
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xzid);
        dest.writeString(htid);
        dest.writeInt(type);
        dest.writeInt(sfbt);
    }
}
