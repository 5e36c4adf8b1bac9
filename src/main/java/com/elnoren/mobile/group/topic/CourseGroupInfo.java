/*
 * Carries a course group's opening state (course id, role, class list as a JSON string, page
 * position and a Course object) between Android components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. CREATOR is the field Android
 * looks up to rebuild instances from a parcel. The plain constructor and setters are for the
 * sending side.
 */
package com.elnoren.mobile.group.topic;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.topic.ui.CourseGroupInfoCreator;

import com.elnoren.misavio.common.model.Course;

/**
 * What a course group's topic list is opened with: the course, the user's role in it, the classes
 * (as JSON) and the position of the page to show.
 */
public class CourseGroupInfo implements Parcelable {

    public static final Creator<CourseGroupInfo> CREATOR = new CourseGroupInfoCreator();

    private String courseId;
    private int role;
    private String classInfos;
    private int position;
    private Course simpleCourseInfo;

    public CourseGroupInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes (string, int, string, int, value), because
     * a change on one side shifts every later field.
     */
    public CourseGroupInfo(Parcel in) {
        courseId = in.readString();
        role = in.readInt();
        classInfos = in.readString();
        position = in.readInt();
        // readValue needs Course's class loader to rebuild the object, and the cast is unchecked;
        // a null written by writeValue comes back as null.
        simpleCourseInfo = (Course) in.readValue(Course.class.getClassLoader());
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getClassInfos() {
        return classInfos;
    }

    public void setClassInfos(String classInfos) {
        this.classInfos = classInfos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Course getSimpleCourseInfo() {
        return simpleCourseInfo;
    }

    public void setSimpleCourseInfo(Course simpleCourseInfo) {
        this.simpleCourseInfo = simpleCourseInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeInt(role);
        dest.writeString(classInfos);
        dest.writeInt(position);
        // writeValue tags the type before the data, so a null course is allowed and reads back as
        // null.
        dest.writeValue(simpleCourseInfo);
    }
}
