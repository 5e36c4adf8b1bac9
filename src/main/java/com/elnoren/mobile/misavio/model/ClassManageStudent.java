/*
 * Holds name, login name, uid, personId, image and url strings plus integral, addScore,
 * averageWork, type and role ints. writeToParcel emits the eleven fields in declaration order, and
 * the Parcel constructor reads them back in that order. Because ints and strings are mixed, both
 * sides must always be edited together.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.ClassManageStudentCreator;

public class ClassManageStudent implements Parcelable {
    public int addScore;
    public String img;
    public int integral;
    public String loginName;
    public String name;
    public String uid;
    public int averageWork;
    public String personId;
    public String url;
    public int type;
    public int role;

    public int getAddScore() {
        return addScore;
    }

    public int getAverageWork() {
        return averageWork;
    }

    public String getImg() {
        return img;
    }

    public int getIntegral() {
        return integral;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }

    public int getRole() {
        return role;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }

    public void setAverageWork(int averageWork) {
        this.averageWork = averageWork;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Android looks up this public static field by name to rebuild ClassManageStudent instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<ClassManageStudent> CREATOR = new ClassManageStudentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is int, string, int, string, string, string, int, string, string, int,
        // int. A string slot written as null reads back as null, while an int slot always carries
        // a value, which is 0 if it was never set.
        dest.writeInt(this.addScore);
        dest.writeString(this.img);
        dest.writeInt(this.integral);
        dest.writeString(this.loginName);
        dest.writeString(this.name);
        dest.writeString(this.uid);
        dest.writeInt(this.averageWork);
        dest.writeString(this.personId);
        dest.writeString(this.url);
        dest.writeInt(this.type);
        dest.writeInt(this.role);
    }

    public ClassManageStudent() {
    }

    /**
     * Reads exactly the eleven slots written above. If a field were dropped from only one side,
     * every later read would shift; for example, personId would receive the url value.
     */
    public ClassManageStudent(Parcel in) {
        this.addScore = in.readInt();
        this.img = in.readString();
        this.integral = in.readInt();
        this.loginName = in.readString();
        this.name = in.readString();
        this.uid = in.readString();
        this.averageWork = in.readInt();
        this.personId = in.readString();
        this.url = in.readString();
        this.type = in.readInt();
        this.role = in.readInt();
    }
}
