/*
 * Holds nine integer values of a course, one per course feature, and passes them through a Parcel.
 * The constructor reads and writeToParcel writes the nine ints in one fixed order, from
 * editChapter to knowledge, so a new field must be added at the same place in both. Every value is
 * kept as given; nothing here limits or interprets it.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;
import app.course.attach.CourseAuthorityCreator;

/**
 * CourseAuthority bean, filled from the server JSON and passed between screens.
 */
public class CourseAuthority implements Parcelable {

    public static final Parcelable.Creator<CourseAuthority> CREATOR = new CourseAuthorityCreator();

    /**
     * Each field is one four-byte int in the parcel, so an instance takes nine ints, 36 bytes.
     */
    private int editChapter;
    private int discuss;
    private int statistics;
    private int information;
    private int notice;
    private int homework;
    private int examine;
    private int courseset;
    private int knowledge;

    public CourseAuthority() {
    }

    /**
     * All nine fields are ints, so a read out of order raises no error and only puts values under
     * the wrong feature.
     */
    public CourseAuthority(Parcel in) {
        editChapter = in.readInt();
        discuss = in.readInt();
        statistics = in.readInt();
        information = in.readInt();
        notice = in.readInt();
        homework = in.readInt();
        examine = in.readInt();
        courseset = in.readInt();
        knowledge = in.readInt();
    }

    public int getEditChapter() {
        return editChapter;
    }

    public int getDiscuss() {
        return discuss;
    }

    public int getStatistics() {
        return statistics;
    }

    public int getInformation() {
        return information;
    }

    public int getNotice() {
        return notice;
    }

    public int getHomework() {
        return homework;
    }

    public int getExamine() {
        return examine;
    }

    public int getCourseset() {
        return courseset;
    }

    /**
     * All nine fields have setters, so a copy can be built or changed field by field before it is
     * parceled.
     */
    public void setEditChapter(int editChapter) {
        this.editChapter = editChapter;
    }

    public void setDiscuss(int discuss) {
        this.discuss = discuss;
    }

    public void setStatistics(int statistics) {
        this.statistics = statistics;
    }

    public void setInformation(int information) {
        this.information = information;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setHomework(int homework) {
        this.homework = homework;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public void setCourseset(int courseset) {
        this.courseset = courseset;
    }

    public void setKnowledge(int knowledge) {
        this.knowledge = knowledge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(editChapter);
        dest.writeInt(discuss);
        dest.writeInt(statistics);
        dest.writeInt(information);
        dest.writeInt(notice);
        dest.writeInt(homework);
        dest.writeInt(examine);
        dest.writeInt(courseset);
        dest.writeInt(knowledge);
    }
}
