/*
 * Holds a course's setting rows and parcels them as a typed list, each row going through
 * Setting.CREATOR and the Setting Parcel constructor. The outer class and the nested Setting each
 * keep their own field order between writing and reading.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.CourseSettingCreator;
import app.model.parcel.CourseSettingItemCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's settings as the course query returns them (coursesetting.fields(id,courseid,hiddencoursecover)):
 * a "data" list with one entry per setting row.
 */
public class CourseSetting implements Parcelable {

    public static final Creator<CourseSetting> CREATOR = new CourseSettingCreator();

    /**
     * Starts as an empty list, so a bean built by the no-arg constructor and never filled answers
     * getData with an empty list, not null.
     */
    public List<Setting> data = new ArrayList<>();

    public CourseSetting() {
    }

    /**
     * createTypedArrayList returns null when a null list was written, so after a parcel round trip
     * data can be null even though the field starts empty.
     */
    public CourseSetting(Parcel in) {
        data = in.createTypedArrayList(Setting.CREATOR);
    }

    public List<Setting> getData() {
        return data;
    }

    public void setData(List<Setting> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    /** One setting row; hiddencoursecover 1 hides the course cover. */
    public static class Setting implements Parcelable {

        /**
         * Setting's CREATOR comes from its own creator class, separate from the outer
         * CourseSetting's one.
         */
        public static final Creator<Setting> CREATOR = new CourseSettingItemCreator();

        public String id;
        public String courseid;
        public int hiddencoursecover;

        public Setting() {
        }

        /**
         * Reads id, courseid and then hiddencoursecover, the same order writeToParcel writes them.
         */
        public Setting(Parcel in) {
            id = in.readString();
            courseid = in.readString();
            hiddencoursecover = in.readInt();
        }

        public int getHiddencoursecover() {
            return hiddencoursecover;
        }

        public void setHiddencoursecover(int hiddencoursecover) {
            this.hiddencoursecover = hiddencoursecover;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(courseid);
            dest.writeInt(hiddencoursecover);
        }
    }
}
