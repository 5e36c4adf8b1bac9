/*
 * Holds one homework or exam entry of a course list and passes it through a Parcel. The
 * constructor reads and writeToParcel writes thirteen fields in one fixed order, and the type of
 * each read must match its write, or every later field is taken from the wrong bytes. Only status
 * has a setter, so the other values come from the parcel or stay at their defaults.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.HomeworkInfoCreator;

/**
 * A homework or exam of a course as the homework list gives it; field names are the JSON names.
 */
public class HomeworkInfo implements Parcelable {

    public static final Parcelable.Creator<HomeworkInfo> CREATOR = new HomeworkInfoCreator();

    private int id;
    private String title;
    private int status;
    private int courseId;
    private int classid;
    private String coursename;
    private String coursecover;
    private String dotaskurl;
    private String finishstandard;
    private String taskrefid;
    /**
     * The two times are longs and go through writeLong and readLong; an int could not hold values
     * above 2147483647.
     */
    private long taskopentime;
    private long taskcreatetime;
    private int clientExam;

    public HomeworkInfo() {
    }

    /**
     * Read order is id, title, status, courseId, classid, five strings, the two longs and
     * clientExam; moving one string shifts the longs and clientExam.
     */
    public HomeworkInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        status = in.readInt();
        courseId = in.readInt();
        classid = in.readInt();
        coursename = in.readString();
        coursecover = in.readString();
        dotaskurl = in.readString();
        finishstandard = in.readString();
        taskrefid = in.readString();
        taskopentime = in.readLong();
        taskcreatetime = in.readLong();
        clientExam = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only field that can change after construction; the new value goes into the
     * next parcel written.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getClassid() {
        return classid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getCoursecover() {
        return coursecover;
    }

    public String getDotaskurl() {
        return dotaskurl;
    }

    public String getFinishstandard() {
        return finishstandard;
    }

    public String getTaskrefid() {
        return taskrefid;
    }

    public long getTaskopentime() {
        return taskopentime;
    }

    public long getTaskcreatetime() {
        return taskcreatetime;
    }

    public int getClientExam() {
        return clientExam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeInt(courseId);
        dest.writeInt(classid);
        dest.writeString(coursename);
        dest.writeString(coursecover);
        dest.writeString(dotaskurl);
        dest.writeString(finishstandard);
        dest.writeString(taskrefid);
        dest.writeLong(taskopentime);
        dest.writeLong(taskcreatetime);
        dest.writeInt(clientExam);
    }
}
