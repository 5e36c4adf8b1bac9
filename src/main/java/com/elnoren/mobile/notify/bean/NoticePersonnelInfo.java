/*
 * Parcelable entry for one notice recipient: a name, a person id, circle, department and class ids
 * as strings, and an int type. The five strings and the int go through writeToParcel and the
 * Parcel constructor in the same order, and ApproveNotice nests a list of these entries through
 * CREATOR.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知人员信息
 */
public class NoticePersonnelInfo implements Parcelable {

    public String name;
    public String puid;
    public String circleId;
    public String deptId;
    public String clazzId;
    /**
     * Plain int; this class gives its values no meaning and does not check which id fields are set
     * for a given type.
     */
    public int type;

    public String getCircleId() {
        return circleId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getName() {
        return name;
    }

    public String getPuid() {
        return puid;
    }

    public int getType() {
        return type;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings and then one int, in the same order the Parcel constructor reads them;
     * null strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.puid);
        dest.writeString(this.circleId);
        dest.writeString(this.deptId);
        dest.writeString(this.clazzId);
        dest.writeInt(this.type);
    }

    /**
     * Empty constructor for building an entry through setters.
     */
    public NoticePersonnelInfo() {
    }

    public NoticePersonnelInfo(Parcel in) {
        this.name = in.readString();
        this.puid = in.readString();
        this.circleId = in.readString();
        this.deptId = in.readString();
        this.clazzId = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<NoticePersonnelInfo> CREATOR = new Parcelable.Creator<NoticePersonnelInfo>() {
        @Override
        public NoticePersonnelInfo createFromParcel(Parcel source) {
            return new NoticePersonnelInfo(source);
        }

        @Override
        public NoticePersonnelInfo[] newArray(int size) {
            return new NoticePersonnelInfo[size];
        }
    };
}
