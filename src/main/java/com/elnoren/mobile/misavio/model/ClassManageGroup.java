/*
 * Holds a group's name, student count, long id and int type, and parcels them as string, int,
 * long, int. The Parcel constructor reads the same four values in the same order, and swapping two
 * reads would shift every later value. ClassManageInfo.group is a list of this type.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.ClassManageGroupCreator;

public class ClassManageGroup implements Parcelable{
    public String groupName;
    public int groupStudentCount;
    public long groupId;
    public int type;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupStudentCount() {
        return groupStudentCount;
    }

    public int getType() {
        return type;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupStudentCount(int groupStudentCount) {
        this.groupStudentCount = groupStudentCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Parcelable.Creator<ClassManageGroup> CREATOR = new ClassManageGroupCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeInt(this.groupStudentCount);
        // groupId is a long, so writeLong here must be matched by readLong in the constructor,
        // while the ints around it each take four bytes.
        dest.writeLong(this.groupId);
        dest.writeInt(this.type);
    }

    public ClassManageGroup() {
    }

    public ClassManageGroup(Parcel in) {
        this.groupName = in.readString();
        this.groupStudentCount = in.readInt();
        this.groupId = in.readLong();
        this.type = in.readInt();
    }

}
