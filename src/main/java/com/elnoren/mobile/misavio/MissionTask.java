/*
 * Holds a class task being edited and passes it through a Parcel as six strings: class, course,
 * puid, title, content and the server's version, in that order for both reading and writing. The
 * class has no setters, so within it these values are set only by the Parcel constructor or stay
 * null from the empty one.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.MissionTaskCreator;

/**
 * A class task being edited: where it belongs (course, class, the teacher's puid), its title and
 * content, and the version the server holds of it.
 */
public class MissionTask implements Parcelable {
    public static final Parcelable.Creator<MissionTask> CREATOR = new MissionTaskCreator();

    private String classId;
    private String courseId;
    private String puid;
    private String title;
    private String content;
    private String currentVersion;

    public MissionTask() {
    }

    /**
     * All six fields are strings, so a read out of order raises no error and only swaps values,
     * such as classId with courseId.
     */
    public MissionTask(Parcel in) {
        classId = in.readString();
        courseId = in.readString();
        puid = in.readString();
        title = in.readString();
        content = in.readString();
        currentVersion = in.readString();
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getPuid() {
        return puid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeString(courseId);
        dest.writeString(puid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(currentVersion);
    }
}
