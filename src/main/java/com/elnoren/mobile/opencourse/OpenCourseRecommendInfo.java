/*
 * Carries one recommended open-course video entry: covers, lecturer, summary, period, ids and
 * search fields, exposed both as public fields and through getter and setter pairs. It implements
 * Parcelable so instances can be written into a Parcel and rebuilt. writeToParcel writes all
 * fifteen fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * The static CREATOR, which Android looks up to rebuild instances, comes from
 * RecommendInfoCreator.
 */
package com.elnoren.mobile.opencourse;

import android.os.Parcel;
import android.os.Parcelable;

import app.opencourse.util.RecommendInfoCreator;

public class OpenCourseRecommendInfo implements Parcelable {
    public String position;
    public String videoCover;
    public String source;
    public String searchTag;
    /**
     * videoId and period are the only int fields; each is written with writeInt and read with
     * readInt at its own place in the order.
     */
    public int videoId;
    public String videoBigCover;
    public String college;
    public String keyword;
    public String lecturer;
    public String lecturerCover;
    public String summary;
    public int period;
    public String sort;
    public String videoName;
    public String instructors;

    /**
     * getCataName and setCataName use the college field, so they alias getCollege and setCollege.
     * After setCollege("A") and then setCataName("B"), getCollege returns "B".
     */
    public String getCataName() {
        return college;
    }

    public void setCataName(String cataName) {
        this.college = cataName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getVideocover() {
        return videoCover;
    }

    public void setVideocover(String videocover) {
        this.videoCover = videocover;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSearchtag() {
        return searchTag;
    }

    public void setSearchtag(String searchtag) {
        this.searchTag = searchtag;
    }

    public int getVideoid() {
        return videoId;
    }

    public void setVideoid(int videoid) {
        this.videoId = videoid;
    }

    public String getVideobigcover() {
        return videoBigCover;
    }

    public void setVideobigcover(String videobigcover) {
        this.videoBigCover = videobigcover;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public String getLecturerCover() {
        return lecturerCover;
    }

    public void setLecturerCover(String lecturerCover) {
        this.lecturerCover = lecturerCover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getVideoname() {
        return videoName;
    }

    public void setVideoname(String videoname) {
        this.videoName = videoname;
    }

    public String getInstructors() {
        return instructors;
    }

    public void setInstructors(String instructors) {
        this.instructors = instructors;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format. Adding, removing or moving a field must change the
     * Parcel constructor the same way, or every later read gets the wrong value or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.college);
        dest.writeString(this.keyword);
        dest.writeString(this.lecturer);
        dest.writeString(this.lecturerCover);
        dest.writeInt(this.period);
        dest.writeString(this.position);
        dest.writeString(this.searchTag);
        dest.writeString(this.sort);
        dest.writeString(this.source);
        dest.writeString(this.summary);
        dest.writeString(this.videoBigCover);
        dest.writeString(this.videoCover);
        dest.writeInt(this.videoId);
        dest.writeString(this.videoName);
        dest.writeString(this.instructors);
    }

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public OpenCourseRecommendInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, from college to instructors. A null string
     * comes back as null, since writeString and readString keep null.
     */
    public OpenCourseRecommendInfo(Parcel in) {
        this.college = in.readString();
        this.keyword = in.readString();
        this.lecturer = in.readString();
        this.lecturerCover = in.readString();
        this.period = in.readInt();
        this.position = in.readString();
        this.searchTag = in.readString();
        this.sort = in.readString();
        this.source = in.readString();
        this.summary = in.readString();
        this.videoBigCover = in.readString();
        this.videoCover = in.readString();
        this.videoId = in.readInt();
        this.videoName = in.readString();
        this.instructors = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for the Parcelable mechanism to find it.
     */
    public static final Creator<OpenCourseRecommendInfo> CREATOR = new RecommendInfoCreator();
}
