/*
 * Carries the reminder tip between components as a Parcelable: an unread count and one line of
 * text, both settable after creation.
 */
package com.elnoren.mobile.mobileoa.approval;

import android.os.Parcel;
import android.os.Parcelable;

import oa.approval.LastedApprovalTipsCreator;

/**
 * The approval reminder's tip: how many approvals are unread and the text of the newest.
 */
public class LastedApprovalTips implements Parcelable {
    public static final Parcelable.Creator<LastedApprovalTips> CREATOR = new LastedApprovalTipsCreator();

    private int unreadCount;
    private String content;

    public LastedApprovalTips() {
    }

    /**
     * Reads the int before the string, which is the order writeToParcel uses, so the two must
     * change together.
     */
    public LastedApprovalTips(Parcel in) {
        unreadCount = in.readInt();
        content = in.readString();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unreadCount);
        dest.writeString(content);
    }
}
