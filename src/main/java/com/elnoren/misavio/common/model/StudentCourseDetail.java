/*
 * Parcelable holder for one part of a student's course detail. The Parcel constructor must read
 * title, right and subtitle in exactly the order writeToParcel writes them, and CREATOR
 * (StudentCourseDetailCreator) is what the platform uses to rebuild it.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.StudentCourseDetailCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a student's course detail: its title, the figure on its right and its rows.
 */
public class StudentCourseDetail implements Parcelable {
    public static final Parcelable.Creator<StudentCourseDetail> CREATOR = new StudentCourseDetailCreator();

    private String title;
    private String right;
    /**
     * Starts empty for objects built with the no-arg constructor, but can be null after
     * unparcelling if a null list was written.
     */
    private List<Content> subtitle = new ArrayList<>();

    public StudentCourseDetail() {
    }

    @SuppressWarnings("unchecked")
    public StudentCourseDetail(Parcel in) {
        title = in.readString();
        right = in.readString();
        subtitle = (List<Content>) in.readSerializable();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public List<Content> getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(List<Content> subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(right);
        // Copies into an ArrayList so the list written is serializable whatever List was passed to
        // setSubtitle, while null is written as null.
        dest.writeSerializable(subtitle == null ? null : new ArrayList<>(subtitle));
    }
}
