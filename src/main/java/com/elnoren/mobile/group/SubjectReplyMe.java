/*
 * Holds a course-related record: an author, course and circle ids, a course name, a creation time,
 * a cover, a creator id and an open URL. The record is parcelled so it can pass between Android
 * components. Its only constructor takes a Parcel. The write order and read order match each other
 * but not the declaration order, since cover is written before create_time.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.SubjectReplyMeCreator;

public class SubjectReplyMe implements Parcelable {

    public String author;
    public int courseId;
    public int circleId;
    public String courseName;
    public long create_time;
    public String cover;
    public int creatorPuid;
    public String openUrl;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCreatorPuid() {
        return creatorPuid;
    }

    public void setCreatorPuid(int creatorPuid) {
        this.creatorPuid = creatorPuid;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.author);
        dest.writeInt(this.courseId);
        dest.writeInt(this.circleId);
        dest.writeString(this.courseName);
        // cover comes before create_time here, although the fields are declared the other way
        // round. The constructor reads cover and then create_time. Swapping only one side would
        // read a string where a long was written.
        dest.writeString(this.cover);
        dest.writeLong(this.create_time);
        dest.writeInt(this.creatorPuid);
        dest.writeString(this.openUrl);
    }

    /**
     * Reads the eight values in the order writeToParcel wrote them. This is the only way to
     * construct the type.
     */
    public SubjectReplyMe(Parcel in) {
        this.author = in.readString();
        this.courseId = in.readInt();
        this.circleId = in.readInt();
        this.courseName = in.readString();
        this.cover = in.readString();
        this.create_time = in.readLong();
        this.creatorPuid = in.readInt();
        this.openUrl = in.readString();
    }

    public static final Parcelable.Creator<SubjectReplyMe> CREATOR = new SubjectReplyMeCreator();
}
