/*
 * Describes the course behind a course chat: chat id, course and class ids and names, a teacher
 * flag, discussion board id, teacher factor, class score and a cover image. Instances are either
 * built empty and filled through setters or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must list the ten fields in the same order.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import chat.info.ChatCourseInfoCreator;

/**
 * ChatCourseInfo bean, filled from the server JSON and passed between screens.
 */
public class ChatCourseInfo implements Parcelable {

    public static final Parcelable.Creator<ChatCourseInfo> CREATOR = new ChatCourseInfoCreator();

    private String chatid;
    private String coursename;
    /**
     * Unlike the other fields it is public, so it can be changed directly as well as through
     * setClassid.
     */
    public String classid;
    private String courseid;
    private boolean teacher;
    private String clazzName;
    private String bbsid;
    private String teacherfactor;
    private int classscore;
    private String imageUrl;

    public ChatCourseInfo() {
    }

    public ChatCourseInfo(Parcel in) {
        chatid = in.readString();
        coursename = in.readString();
        classid = in.readString();
        courseid = in.readString();
        // The flag travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        teacher = in.readByte() != 0;
        clazzName = in.readString();
        bbsid = in.readString();
        teacherfactor = in.readString();
        // An int, read with readInt to match writeInt; reading it any other way would misalign
        // imageUrl, which follows it.
        classscore = in.readInt();
        imageUrl = in.readString();
    }

    public String getChatid() {
        return chatid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getClassid() {
        return classid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setIsTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public String getBbsid() {
        return bbsid;
    }

    public String getTeacherfactor() {
        return teacherfactor;
    }

    public int getClassscore() {
        return classscore;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatid);
        dest.writeString(coursename);
        dest.writeString(classid);
        dest.writeString(courseid);
        dest.writeByte((byte) (teacher ? 1 : 0));
        dest.writeString(clazzName);
        dest.writeString(bbsid);
        dest.writeString(teacherfactor);
        dest.writeInt(classscore);
        dest.writeString(imageUrl);
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }
}
