/*
 * Holds one lesson activity with getters only and parcels it field by field. The topic is nested
 * as an ActiveTopic Parcelable and is read back with ActiveTopic's class loader. The Parcel
 * constructor and writeToParcel share one fixed order of eight fields.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.LessonActiveCreator;

/**
 * An activity of a lesson (one page of the lesson): its type (active_type "26" a slide page, "5"
 * a discussion topic, else a web page at jurl), its place (active_sort), whether it has begun, the
 * slide number and picture, and the topic it carries.
 */
public class LessonActive implements Parcelable {

    public static final Parcelable.Creator<LessonActive> CREATOR = new LessonActiveCreator();

    private int id;
    private String active_type;
    private String jurl;
    private boolean begins;
    private int active_sort;
    private String viewPicPath;
    private int pptnum;
    private ActiveTopic otherinfo;

    public LessonActive() {
    }

    /**
     * The order is id, active_type, jurl, begins, active_sort, viewPicPath, pptnum, otherinfo, the
     * same as writeToParcel; changing one side alone shifts every later field onto the wrong
     * value, ints and strings included.
     */
    public LessonActive(Parcel in) {
        id = in.readInt();
        active_type = in.readString();
        jurl = in.readString();
        // begins travels as an int: writeToParcel stores 1 or 0, and any value other than 1 reads
        // back as false.
        begins = in.readInt() == 1;
        active_sort = in.readInt();
        viewPicPath = in.readString();
        pptnum = in.readInt();
        otherinfo = in.readParcelable(ActiveTopic.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public String getActive_type() {
        return active_type;
    }

    public String getJurl() {
        return jurl;
    }

    public boolean isbegins() {
        return begins;
    }

    public int getActive_sort() {
        return active_sort;
    }

    public String getViewPicPath() {
        return viewPicPath;
    }

    public int getPptnum() {
        return pptnum;
    }

    public ActiveTopic getOtherinfo() {
        return otherinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(active_type);
        dest.writeString(jurl);
        // Writes 1 for true and 0 for false, which the == 1 test in the Parcel constructor
        // expects.
        dest.writeInt(begins ? 1 : 0);
        dest.writeInt(active_sort);
        dest.writeString(viewPicPath);
        dest.writeInt(pptnum);
        dest.writeParcelable(otherinfo, flags);
    }
}
