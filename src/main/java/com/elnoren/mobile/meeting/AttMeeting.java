/*
 * An immutable pair of a meeting id and name that can travel between components as a Parcelable.
 * Its CREATOR instance lives in a separate class.
 */
package com.elnoren.mobile.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import app.meeting.ui.AttMeetingCreator;

/**
 * 会议附件：会议 Id 与会议名称。
 */
public class AttMeeting implements Parcelable {

    public static final Parcelable.Creator<AttMeeting> CREATOR = new AttMeetingCreator();

    private String meetingID;
    private String meetingName;

    public AttMeeting(String meetingID, String meetingName) {
        this.meetingID = meetingID;
        this.meetingName = meetingName;
    }

    /**
     * Reads in the same order writeToParcel writes, id then name; changing one side without the
     * other swaps the two fields.
     */
    public AttMeeting(Parcel in) {
        meetingID = in.readString();
        meetingName = in.readString();
    }

    public String getMeetingID() {
        return meetingID;
    }

    public String getMeetingName() {
        return meetingName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingID);
        dest.writeString(meetingName);
    }
}
