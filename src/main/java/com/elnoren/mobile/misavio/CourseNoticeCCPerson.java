/*
 * Holds one copy recipient of a course notice, a puid and a name, and passes it through a Parcel
 * as two strings in a fixed order.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.CourseNoticeCCPersonCreator;

/**
 * A teacher who receives a copy of a course notice.
 */
public class CourseNoticeCCPerson implements Parcelable {
    public static final Parcelable.Creator<CourseNoticeCCPerson> CREATOR = new CourseNoticeCCPersonCreator();

    private String puid;
    private String name;

    public CourseNoticeCCPerson() {
    }

    /**
     * puid is read first and name second, matching writeToParcel; both are strings, so a swap
     * would go unnoticed until shown.
     */
    public CourseNoticeCCPerson(Parcel in) {
        puid = in.readString();
        name = in.readString();
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puid);
        dest.writeString(name);
    }
}
