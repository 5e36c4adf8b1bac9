/*
 * Holds the server's answer to saving a class task, an int status and a message, and passes it
 * through a Parcel with the status first.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.GroupActiveDataCreator;

/**
 * The answer to saving a class task: its status (2: asks the user first) and the message to show.
 */
public class GroupActiveData implements Parcelable {

    public static final Parcelable.Creator<GroupActiveData> CREATOR = new GroupActiveDataCreator();

    private int status;
    private String message;

    public GroupActiveData() {
    }

    /**
     * Only the message has a setter, so within this class status is assigned only here or left at
     * 0 by the empty constructor.
     */
    public GroupActiveData(Parcel in) {
        status = in.readInt();
        message = in.readString();
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
    }
}
