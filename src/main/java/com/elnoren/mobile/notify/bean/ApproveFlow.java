/*
 * Parcelable record of one step in an approval flow: a status, creation and update times, the
 * approving user, a person id and a remark. writeToParcel and the Parcel constructor handle the
 * six fields in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * 审批流转记录
 */
public class ApproveFlow implements Parcelable {

    public int status;//状态
    public long insertTime;//创建时间
    public long updateTime;//修改时间
    public ContactPersonInfo approveUser;//审批用户信息
    public String puid;//人员id
    public String remark;//备注

    /**
     * No-arg constructor for building an empty record and then filling it through the setters.
     */
    public ApproveFlow() {
    }

    public ContactPersonInfo getApproveUser() {
        return approveUser;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getPuid() {
        return puid;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setApproveUser(ContactPersonInfo approveUser) {
        this.approveUser = approveUser;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; the two longs sit between the
     * int and the nested user, so swapping any pair corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeLong(this.insertTime);
        dest.writeLong(this.updateTime);
        dest.writeParcelable(this.approveUser, flags);
        dest.writeString(this.puid);
        dest.writeString(this.remark);
    }

    public ApproveFlow(Parcel in) {
        this.status = in.readInt();
        this.insertTime = in.readLong();
        this.updateTime = in.readLong();
        // Uses ContactPersonInfo's class loader so the nested Parcelable can be resolved when it
        // is read back; a null user written by writeParcelable reads back as null.
        this.approveUser = in.readParcelable(ContactPersonInfo.class.getClassLoader());
        this.puid = in.readString();
        this.remark = in.readString();
    }

    public static final Creator<ApproveFlow> CREATOR = new Creator<ApproveFlow>() {
        @Override
        public ApproveFlow createFromParcel(Parcel source) {
            return new ApproveFlow(source);
        }

        @Override
        public ApproveFlow[] newArray(int size) {
            return new ApproveFlow[size];
        }
    };
}
