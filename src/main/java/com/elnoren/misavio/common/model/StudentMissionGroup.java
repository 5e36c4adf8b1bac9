/*
 * Parcelable group header holding only an id and a name; the Parcel constructor reads the int id
 * and then the name, the same order writeToParcel writes them.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.StudentMissionGroupCreator;

/**
 * A group of a class's tasks, as the task list sends it: its id (the tasks carry it as groupId)
 * and its name.
 */
public class StudentMissionGroup implements Parcelable {

    public static final Creator<StudentMissionGroup> CREATOR = new StudentMissionGroupCreator();

    /**
     * No setter exists, so an object built with the no-arg constructor keeps 0 here and null for
     * name.
     */
    private int id;
    private String name;

    public StudentMissionGroup() {
    }

    public StudentMissionGroup(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
