/*
 * Holds one approval entry and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel share one fixed format of six values, with the read flag sent as a
 * byte. summaryTips stays raw text here and is not parsed into ApprovalSummaryTips objects.
 */
package com.elnoren.mobile.mobileoa.approval;

import android.os.Parcel;
import android.os.Parcelable;

import oa.approval.ApprovalInfoCreator;

/**
 * One approval in the approval list: its id, type and the user it came from, the page that shows
 * it, whether it has been read, and its summary lines (a JSON list of ApprovalSummaryTips, as text).
 */
public class ApprovalInfo implements Parcelable {

    public static final Parcelable.Creator<ApprovalInfo> CREATOR = new ApprovalInfoCreator();

    private String aprvId;
    private int aprvTypeId;
    private String aprvUserId;
    private String linkUrl;
    private boolean readStatus;
    private String summaryTips;

    public ApprovalInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    public ApprovalInfo(Parcel in) {
        aprvId = in.readString();
        aprvTypeId = in.readInt();
        aprvUserId = in.readString();
        linkUrl = in.readString();
        // Any non-zero byte counts as read, and writeToParcel only ever writes 1 or 0.
        readStatus = in.readByte() != 0;
        summaryTips = in.readString();
    }

    public String getAprvId() {
        return aprvId;
    }

    public int getAprvTypeId() {
        return aprvTypeId;
    }

    public String getAprvUserId() {
        return aprvUserId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public String getSummaryTips() {
        return summaryTips;
    }

    /**
     * This is the only setter, so read status is the one field that can change after the object is
     * built or unparcelled.
     */
    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aprvId);
        dest.writeInt(aprvTypeId);
        dest.writeString(aprvUserId);
        dest.writeString(linkUrl);
        dest.writeByte((byte) (readStatus ? 1 : 0));
        dest.writeString(summaryTips);
    }
}
