/*
 * Holds where a course was forwarded from (id, name, bbsid, chatid) and the CourseList of the
 * courses sent. Parceling nests the CourseList, which in turn nests its ForwardCourse entries, so
 * these three classes together make up the attachment's parcel. All fields have getters only.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.ForwardSettingCreator;

/**
 * The forwarded course of a course attachment: the class it was sent from and its course list.
 */
public class ForwardSetting implements Parcelable {

    public static final Parcelable.Creator<ForwardSetting> CREATOR = new ForwardSettingCreator();

    private String id;
    private String name;
    private String bbsid;
    private String chatid;
    private CourseList course;

    public ForwardSetting() {
    }

    public ForwardSetting(Parcel in) {
        id = in.readString();
        name = in.readString();
        bbsid = in.readString();
        chatid = in.readString();
        // CourseList's class loader lets readParcelable find CourseList.CREATOR; a null course
        // written by writeParcelable comes back null.
        course = in.readParcelable(CourseList.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBbsid() {
        return bbsid;
    }

    public String getChatid() {
        return chatid;
    }

    public CourseList getCourse() {
        return course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(bbsid);
        dest.writeString(chatid);
        // The course is written last, after the four strings, which is where the constructor reads
        // it.
        dest.writeParcelable(course, flags);
    }
}
