/*
 * Parcelable row of a course's study record. All five fields are strings, written and read in the
 * order url, left, right, image, type, and the Parcel constructor depends on that order matching
 * writeToParcel.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.StudyStatisticsCreator;

/**
 * One row of a student's study record in a course: its kind (type), the figures on its left and
 * right, an icon, and the page that details it.
 */
public class StudyStatistics implements Parcelable {
    public static final Parcelable.Creator<StudyStatistics> CREATOR = new StudyStatisticsCreator();

    /**
     * The fields are public as well as having getters and setters, so code may change them either
     * way and both reach the same value.
     */
    public String url;
    public String left;
    public String right;
    public String image;
    public String type;

    public StudyStatistics() {
    }

    public StudyStatistics(Parcel in) {
        url = in.readString();
        left = in.readString();
        right = in.readString();
        image = in.readString();
        type = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(left);
        dest.writeString(right);
        dest.writeString(image);
        // type goes last; a field added between the others must be added at the same place in the
        // Parcel constructor.
        dest.writeString(type);
    }
}
