/*
 * Holds the connection data for a teacher's screen share as a Parcelable. It mixes ints and
 * strings with a string list of teacher addresses. The Parcel constructor reads screenShareType,
 * rtsppath, rtspport, teacherip, classId and courseId in exactly the order writeToParcel writes
 * them. CREATOR hands reading to a separate creator class.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.chat.model.AttShareTeacherScreenDataCreator;

/**
 * A teacher's screen-share attachment: the share type, the RTSP path and port, the teacher's addresses, and the class and course it belongs to.
 */
public class AttShareTeacherScreenData implements Parcelable {

    public static final Parcelable.Creator<AttShareTeacherScreenData> CREATOR = new AttShareTeacherScreenDataCreator();

    private int screenShareType;
    private String rtsppath;
    /**
     * Defaults to 0 when the server sends no port.
     */
    private int rtspport;
    /**
     * The setter stores the caller's list object itself, so later changes to that list show up
     * here.
     */
    private ArrayList<String> teacherip;
    private String classId;
    private String courseId;

    public AttShareTeacherScreenData() {
    }

    public AttShareTeacherScreenData(Parcel in) {
        screenShareType = in.readInt();
        rtsppath = in.readString();
        rtspport = in.readInt();
        // Paired with writeStringList: a null list is written as a -1 length and comes back as
        // null, not as an empty list.
        teacherip = in.createStringArrayList();
        classId = in.readString();
        courseId = in.readString();
    }

    public int getScreenShareType() {
        return screenShareType;
    }

    public void setScreenShareType(int screenShareType) {
        this.screenShareType = screenShareType;
    }

    public String getRtsppath() {
        return rtsppath;
    }

    public void setRtsppath(String rtsppath) {
        this.rtsppath = rtsppath;
    }

    public int getRtspport() {
        return rtspport;
    }

    public void setRtspport(int rtspport) {
        this.rtspport = rtspport;
    }

    public ArrayList<String> getTeacherip() {
        return teacherip;
    }

    public void setTeacherip(ArrayList<String> teacherip) {
        this.teacherip = teacherip;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screenShareType);
        dest.writeString(rtsppath);
        dest.writeInt(rtspport);
        // Must stay between the port and classId to match the read order; moving it would make the
        // constructor read strings as the list length.
        dest.writeStringList(teacherip);
        dest.writeString(classId);
        dest.writeString(courseId);
    }
}
