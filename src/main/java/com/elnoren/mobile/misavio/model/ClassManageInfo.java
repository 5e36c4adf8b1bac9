/*
 * Holds a student count, an invite code and its image string, a name, several int flags, a list of
 * ClassManageGroup and a final isretire int. writeToParcel writes thirteen values, and the Parcel
 * constructor reads them back in the same order. The nested group list sits between
 * alertClazzDetail and isretire, so its length and elements must be consumed there before the last
 * int is read.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.ClassManageInfoCreator;

import java.util.List;

public class ClassManageInfo implements Parcelable{
    public int studentCount;
    public int review;
    public String clsInviteCodeImg;
    public int addStudentBycouseSet;
    public int enableInvitecode;
    public int isMoreStudet;
    public String clsInviteCode;
    public String clazzName;
    public int clsaddverify;
    public int groupPower;
    public int alertClazzDetail;
    /**
     * Elements are ClassManageGroup objects parcelled through their own writeToParcel, and a null
     * list stays null after a round trip.
     */
    public List<ClassManageGroup> group;
    public int isretire;

    public int getAddStudentBycouseSet() {
        return addStudentBycouseSet;
    }

    public int getAlertClazzDetail() {
        return alertClazzDetail;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getClsInviteCode() {
        return clsInviteCode;
    }

    public String getClsInviteCodeImg() {
        return clsInviteCodeImg;
    }

    public int getClsaddverify() {
        return clsaddverify;
    }

    public int getEnableInvitecode() {
        return enableInvitecode;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object and in
     * what it later parcels.
     */
    public List<ClassManageGroup> getGroup() {
        return group;
    }

    public int getGroupPower() {
        return groupPower;
    }

    public int getIsMoreStudet() {
        return isMoreStudet;
    }

    public int getIsretire() {
        return isretire;
    }

    public int getReview() {
        return review;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setAddStudentBycouseSet(int addStudentBycouseSet) {
        this.addStudentBycouseSet = addStudentBycouseSet;
    }

    public void setAlertClazzDetail(int alertClazzDetail) {
        this.alertClazzDetail = alertClazzDetail;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public void setClsInviteCode(String clsInviteCode) {
        this.clsInviteCode = clsInviteCode;
    }

    public void setClsInviteCodeImg(String clsInviteCodeImg) {
        this.clsInviteCodeImg = clsInviteCodeImg;
    }

    public void setClsaddverify(int clsaddverify) {
        this.clsaddverify = clsaddverify;
    }

    public void setEnableInvitecode(int enableInvitecode) {
        this.enableInvitecode = enableInvitecode;
    }

    public void setGroup(List<ClassManageGroup> group) {
        this.group = group;
    }

    public void setGroupPower(int groupPower) {
        this.groupPower = groupPower;
    }

    public void setIsMoreStudet(int isMoreStudet) {
        this.isMoreStudet = isMoreStudet;
    }

    public void setIsretire(int isretire) {
        this.isretire = isretire;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public static final Parcelable.Creator<ClassManageInfo> CREATOR = new ClassManageInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: int, int, string, int, int, int, string, string, int,
        // int, int, list, int. A new field must be inserted at the same point here and in the
        // constructor.
        dest.writeInt(this.studentCount);
        dest.writeInt(this.review);
        dest.writeString(this.clsInviteCodeImg);
        dest.writeInt(this.addStudentBycouseSet);
        dest.writeInt(this.enableInvitecode);
        dest.writeInt(this.isMoreStudet);
        dest.writeString(this.clsInviteCode);
        dest.writeString(this.clazzName);
        dest.writeInt(this.clsaddverify);
        dest.writeInt(this.groupPower);
        dest.writeInt(this.alertClazzDetail);
        // writeTypedList writes the list size, or -1 for null, and then each group in turn, so
        // this entry takes a variable number of bytes in the middle of the stream.
        dest.writeTypedList(this.group);
        dest.writeInt(this.isretire);
    }

    public ClassManageInfo() {
    }

    /**
     * Mirrors writeToParcel step for step. A different read order would, for example, load the
     * clsInviteCode string into clazzName without raising any error.
     */
    public ClassManageInfo(Parcel in) {
        this.studentCount = in.readInt();
        this.review = in.readInt();
        this.clsInviteCodeImg = in.readString();
        this.addStudentBycouseSet = in.readInt();
        this.enableInvitecode = in.readInt();
        this.isMoreStudet = in.readInt();
        this.clsInviteCode = in.readString();
        this.clazzName = in.readString();
        this.clsaddverify = in.readInt();
        this.groupPower = in.readInt();
        this.alertClazzDetail = in.readInt();
        // Must stay before isretire. The length read here tells the Parcel how many
        // ClassManageGroup records to consume, which leaves the cursor on isretire.
        this.group = in.createTypedArrayList(ClassManageGroup.CREATOR);
        this.isretire = in.readInt();
    }

}
