/*
 * Parcelable class item that adds course and chat fields to the base item's id, name and select
 * flag. The parcel layout is the base fields followed by this class's six fields. CREATOR rebuilds
 * an item through the Parcel constructor.
 */
package com.elnoren.mobile.group.bean;

import android.os.Parcel;

/**
 * A class of a course as the course group list shows it.
 */
public class CourseGroupClassItem extends BaseTopChooseClassItem {

    private String classId;
    private String courseId;
    private String name;
    private int rule;
    private String chatId;
    private String classBbsid;

    public CourseGroupClassItem() {
    }

    /**
     * Reads the base fields first through super, then its own in the order writeToParcel writes
     * them. Adding a field means adding it at the same place in both methods.
     */
    public CourseGroupClassItem(Parcel in) {
        super(in);
        this.classId = in.readString();
        this.courseId = in.readString();
        this.name = in.readString();
        this.rule = in.readInt();
        this.chatId = in.readString();
        this.classBbsid = in.readString();
    }

    /**
     * Needed because the abstract base has none. Parcel looks it up by this name to rebuild items,
     * for example when a list of them is passed in an Intent.
     */
    public static final Creator<CourseGroupClassItem> CREATOR = new Creator<CourseGroupClassItem>() {
        @Override
        public CourseGroupClassItem createFromParcel(Parcel in) {
            return new CourseGroupClassItem(in);
        }

        @Override
        public CourseGroupClassItem[] newArray(int size) {
            return new CourseGroupClassItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super writes first so the layout matches the constructor, which also reads the base part
        // first.
        super.writeToParcel(dest, flags);
        dest.writeString(classId);
        dest.writeString(courseId);
        dest.writeString(name);
        dest.writeInt(rule);
        dest.writeString(chatId);
        dest.writeString(classBbsid);
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getClassBbsid() {
        return classBbsid;
    }

    public void setClassBbsid(String classBbsid) {
        this.classBbsid = classBbsid;
    }
}
