/*
 * Carries the newest approval reminder between components as a Parcelable. Its fields have
 * setters, so it can be filled in after it is created.
 */
package com.elnoren.mobile.mobileoa.approval;

import android.os.Parcel;
import android.os.Parcelable;

import oa.approval.LastedApprovalInfoCreator;

/**
 * The newest approval of the approval reminders: its id, the text shown for it and when it came.
 */
public class LastedApprovalInfo implements Parcelable {
    public static final Parcelable.Creator<LastedApprovalInfo> CREATOR = new LastedApprovalInfoCreator();

    private String aprvId;
    private String content;
    private long insertTime;

    public LastedApprovalInfo() {
    }

    /**
     * Reads the two strings and then the long, in the order writeToParcel writes them. The two
     * methods must stay in step.
     */
    public LastedApprovalInfo(Parcel in) {
        aprvId = in.readString();
        content = in.readString();
        insertTime = in.readLong();
    }

    public String getAprvId() {
        return aprvId;
    }

    public void setAprvId(String aprvId) {
        this.aprvId = aprvId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aprvId);
        dest.writeString(content);
        dest.writeLong(insertTime);
    }
}
