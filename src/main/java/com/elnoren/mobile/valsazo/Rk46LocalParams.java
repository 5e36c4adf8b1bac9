/*
 * Describes a downloaded chapter to replay offline and passes it between components as a
 * Parcelable. Rk46LiveReplayActivity reads the course name for its title and the file path to find
 * the copy it plays. All five fields are strings, written and read in one fixed order, and
 * LocalParamsCreator rebuilds them through the parcel constructor.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.LocalParamsCreator;

/**
 * A downloaded chapter to replay offline: its course and chapter ids, the course name, the path of
 * its unzipped files and its sub room id.
 */
public class Rk46LocalParams implements Parcelable {

    public static final Parcelable.Creator<Rk46LocalParams> CREATOR = new LocalParamsCreator();

    private String courseId;
    private String chapterId;
    private String courseName;
    private String filePath;
    private String subRoomId;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Rk46LocalParams() {
    }

    /**
     * The five strings must be read in exactly the order writeToParcel writes them. Moving one
     * field in only one of the two methods shifts every field after it.
     */
    public Rk46LocalParams(Parcel in) {
        courseId = in.readString();
        chapterId = in.readString();
        courseName = in.readString();
        filePath = in.readString();
        subRoomId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(chapterId);
        dest.writeString(courseName);
        dest.writeString(filePath);
        dest.writeString(subRoomId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The replay screen plays from this path only when it is non-empty and the file exists when
     * playback starts.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSubRoomId() {
        return subRoomId;
    }

    public void setSubRoomId(String subRoomId) {
        this.subRoomId = subRoomId;
    }
}
