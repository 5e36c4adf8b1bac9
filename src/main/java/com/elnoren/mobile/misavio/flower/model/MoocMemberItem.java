package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.score.parcel.MemberItemCreator;

/**
 * A course member whose flower scores are asked for: the user and the class.
 */
public class MoocMemberItem implements Parcelable {

    public static final Parcelable.Creator<MoocMemberItem> CREATOR = new MemberItemCreator();

    private String uid;
    private String classId;

    public MoocMemberItem() {
    }

    public MoocMemberItem(Parcel in) {
        uid = in.readString();
        classId = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(classId);
    }
}
