/*
 * Parcelable and Serializable holder of four counters and a key, read and written through getters
 * and setters; the Parcel carries the four ints first and the key last.
 */
package com.elnoren.mobile.resource.flower;

import android.os.Parcel;
import android.os.Parcelable;
import app.flower.detail.SubFlowerDataCreator;
import java.io.Serializable;

/**
 * SubFlowerData bean, filled from the server JSON and passed between screens.
 */
public class SubFlowerData implements Parcelable, Serializable {

    /**
     * Fixed so that Java-serialized copies stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SubFlowerData> CREATOR = new SubFlowerDataCreator();

    private int subCount;
    private int praiseCount;
    private int topicCount;
    private int readCount;
    private String key;

    public SubFlowerData() {
    }

    /**
     * Reads subCount, praiseCount, topicCount, readCount, then key, and writeToParcel writes the
     * same sequence. The four ints must stay in this order, since a swap between them would not
     * fail but would mix up the counts.
     */
    public SubFlowerData(Parcel in) {
        subCount = in.readInt();
        praiseCount = in.readInt();
        topicCount = in.readInt();
        readCount = in.readInt();
        key = in.readString();
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subCount);
        dest.writeInt(praiseCount);
        dest.writeInt(topicCount);
        dest.writeInt(readCount);
        dest.writeString(key);
    }
}
