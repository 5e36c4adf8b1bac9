/*
 * Holds a topic id together with the id and name of its circle, and passes them through a Parcel
 * in the order id, circleId, circleName. CREATOR is a DynamicTopicCreator instance.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.DynamicTopicCreator;

/**
 * The topic a recommended dynamic points at, with the group (circle) it was posted in.
 */
public class DynamicTopic implements Parcelable {

    public static final Creator<DynamicTopic> CREATOR = new DynamicTopicCreator();

    /**
     * This class has no setters, so outside the Parcel constructor these fields keep their
     * defaults of 0, 0 and null.
     */
    private long id;
    private int circleId;
    private String circleName;

    public DynamicTopic() {
    }

    public DynamicTopic(Parcel in) {
        id = in.readLong();
        circleId = in.readInt();
        circleName = in.readString();
    }

    public long getId() {
        return id;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(circleId);
        dest.writeString(circleName);
    }
}
