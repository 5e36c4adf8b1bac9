/*
 * Carries a status int and an invite code string through a Parcel, written and read in that order.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.CourseSyncCreator;

public class CourseSync implements Parcelable {
    public int status;
    public String inviteCode;

    /**
     * This is the class's only constructor, so instances come from a Parcel rather than from new
     * CourseSync(). Its read order, status and then inviteCode, must match writeToParcel.
     */
    public CourseSync(Parcel in) {
        status = in.readInt();
        inviteCode = in.readString();
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getStatus() {
        return status;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static final Creator<CourseSync> CREATOR = new CourseSyncCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(inviteCode);
    }
}
