/*
 * Parcelable reply listing a class's teachers and assistants as two StudentClassMember lists.
 * writeToParcel writes result, msg and the two lists in that order, and the Parcel constructor
 * rebuilds each list with StudentClassMember.CREATOR in the same order.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.TeacherListDataCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching team of a class (teachers and assistants) as the server sends it; result 1 is
 * success, otherwise msg says why.
 */
public class TeacherListData implements Parcelable {
    public static final Parcelable.Creator<TeacherListData> CREATOR = new TeacherListDataCreator();

    private int result;
    private String msg;
    private List<StudentClassMember> teamTeacherData;
    private List<StudentClassMember> teamAssistantData;

    public TeacherListData() {
    }

    public TeacherListData(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        // createTypedArrayList returns a new ArrayList, or null when a null list was written, so
        // both getters can return null after unparcelling.
        teamTeacherData = in.createTypedArrayList(StudentClassMember.CREATOR);
        teamAssistantData = in.createTypedArrayList(StudentClassMember.CREATOR);
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<StudentClassMember> getTeamTeacherData() {
        return teamTeacherData;
    }

    public void setTeamTeacherData(List<StudentClassMember> teamTeacherData) {
        this.teamTeacherData = teamTeacherData;
    }

    public List<StudentClassMember> getTeamAssistantData() {
        return teamAssistantData;
    }

    public void setTeamAssistantData(List<StudentClassMember> teamAssistantData) {
        this.teamAssistantData = teamAssistantData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        // Teachers are written before assistants; swapping the order on one side alone would put
        // the teachers into the assistant list on reading.
        dest.writeTypedList(teamTeacherData);
        dest.writeTypedList(teamAssistantData);
    }
}
