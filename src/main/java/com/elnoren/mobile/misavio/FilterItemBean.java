/*
 * Holds one choice of the task library filter with its checked state and passes it through a
 * Parcel. filterType picks which of activeType, courseId or timeType is the value of the choice;
 * the other two stay at their defaults, yet all six fields are always written and read in the same
 * order.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.FilterItemBeanCreator;

/**
 * One choice in the task library filter: a task type (filterType 0, activeType), a course
 * (filterType 1, courseId) or a time span (filterType 2, timeType), with its checked state.
 */
public class FilterItemBean implements Parcelable {

    public static final Parcelable.Creator<FilterItemBean> CREATOR = new FilterItemBeanCreator();

    private String name;
    private boolean checked;
    /**
     * Nothing here ties filterType to the value fields; code that sets filterType must also set
     * the matching field, for example filterType 1 together with courseId.
     */
    private int filterType;
    private int activeType;
    private int timeType;
    private String courseId;

    public FilterItemBean() {
    }

    public FilterItemBean(Parcel in) {
        name = in.readString();
        // checked travels as one byte, 1 for true and 0 for false, between the name and the three
        // ints.
        checked = in.readByte() != 0;
        filterType = in.readInt();
        activeType = in.readInt();
        timeType = in.readInt();
        courseId = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(filterType);
        dest.writeInt(activeType);
        dest.writeInt(timeType);
        dest.writeString(courseId);
    }
}
