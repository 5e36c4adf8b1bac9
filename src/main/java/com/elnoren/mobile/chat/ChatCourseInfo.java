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
    private String classid;
    private String courseid;
    private boolean teacher;
    private String clazzName;

    public ChatCourseInfo() {
    }

    public ChatCourseInfo(Parcel in) {
        chatid = in.readString();
        coursename = in.readString();
        classid = in.readString();
        courseid = in.readString();
        teacher = in.readByte() != 0;
        clazzName = in.readString();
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

    public boolean isTeacher() {
        return teacher;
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
