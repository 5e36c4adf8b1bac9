/*
 * Parcelable pairing of one task group with its tasks. The group is written as a nested Parcelable
 * and the tasks as a typed list, and the Parcel constructor reads them back in that order using
 * StudentMission.CREATOR.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.model.parcel.StudentMissionDataCreator;

/**
 * A task group with its tasks, as the task list shows them under the group's header.
 */
public class StudentMissionData implements Parcelable {

    public static final Creator<StudentMissionData> CREATOR = new StudentMissionDataCreator();

    private StudentMissionGroup group;
    private List<StudentMission> childList;

    public StudentMissionData() {
    }

    public StudentMissionData(Parcel in) {
        // The group's class loader is passed so the nested StudentMissionGroup class can be found
        // when the parcel is read.
        group = in.readParcelable(StudentMissionGroup.class.getClassLoader());
        // childList is created here before it is filled, so it is never null after reading from a
        // parcel.
        childList = new ArrayList<>();
        in.readTypedList(childList, StudentMission.CREATOR);
    }

    public StudentMissionGroup getGroup() {
        return group;
    }

    public void setGroup(StudentMissionGroup group) {
        this.group = group;
    }

    public List<StudentMission> getChildList() {
        return childList;
    }

    public void setChildList(List<StudentMission> childList) {
        this.childList = childList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(group, flags);
        dest.writeTypedList(childList);
    }
}
