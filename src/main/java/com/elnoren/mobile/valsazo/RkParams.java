/*
 * Parcelable holder for a course id, chapter id, live id, room id and an int play type, written to
 * and read back from a Parcel field by field in one fixed order.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.RkParamsCreator;

/**
 * What a web page passes to open a classical live course: the course, chapter, live and room ids
 * and the play type (0 live, 1 replay).
 */
public class RkParams implements Parcelable {

    /**
     * Parcelable requires a public static field named exactly CREATOR; the platform uses it to
     * rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RkParams> CREATOR = new RkParamsCreator();

    private String courseId;
    private String chapterId;
    private String liveId;
    private String roomId;
    private int playType;

    public RkParams() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods together, or later values shift into the wrong fields.
     */
    public RkParams(Parcel in) {
        courseId = in.readString();
        chapterId = in.readString();
        liveId = in.readString();
        roomId = in.readString();
        playType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(chapterId);
        dest.writeString(liveId);
        dest.writeString(roomId);
        dest.writeInt(playType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getPlayType() {
        return playType;
    }
}
