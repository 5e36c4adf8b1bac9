/*
 * Holds one class member's two ids, type, name, picture, login name and integral, and parcels
 * them. The seven fields are written and read in one fixed order, with ints and strings mixed, so
 * both sides must change together. Only type has a setter; callers can only read the other fields.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.StudentClassMemberCreator;

/**
 * A member of a class: a teacher (type 1) or a student.
 */
public class StudentClassMember implements Parcelable {

    public static final Parcelable.Creator<StudentClassMember> CREATOR = new StudentClassMemberCreator();

    private String uid;
    private String userId;
    private int type;
    private String name;
    private String img;
    private String loginName;
    private int integral;

    public StudentClassMember() {
    }

    /**
     * The order is uid, userId, type, name, img, loginName, integral. Because readInt and
     * readString are mixed, a swapped pair raises no error; later fields just read wrong values.
     */
    public StudentClassMember(Parcel in) {
        uid = in.readString();
        userId = in.readString();
        type = in.readInt();
        name = in.readString();
        img = in.readString();
        loginName = in.readString();
        integral = in.readInt();
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getIntegral() {
        return integral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(userId);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(loginName);
        dest.writeInt(integral);
    }
}
