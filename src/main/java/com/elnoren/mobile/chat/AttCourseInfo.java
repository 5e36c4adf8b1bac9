/*
 * Holds the four strings that identify and show a course attachment, and carries them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel mirror each other,
 * and the CREATOR field is what the platform looks up to rebuild an instance.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.AttCourseInfoCreator;

/**
 * The course a chat course attachment opens: its course id, class id, name and cover.
 */
public class AttCourseInfo implements Parcelable {

    public static final Parcelable.Creator<AttCourseInfo> CREATOR = new AttCourseInfoCreator();

    private String courseid;
    private String classid;
    private String name;
    private String imageurl;

    public AttCourseInfo() {
    }

    /**
     * Reads course id, class id, name, then image url, the order writeToParcel writes them.
     * Reordering one side without the other would shift every field by one.
     */
    public AttCourseInfo(Parcel in) {
        courseid = in.readString();
        classid = in.readString();
        name = in.readString();
        imageurl = in.readString();
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseid);
        dest.writeString(classid);
        dest.writeString(name);
        dest.writeString(imageurl);
    }
}
