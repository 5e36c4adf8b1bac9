/*
 * A Parcelable bundle of one notice page, a list of top notices, one NoticeInfo, a list of Folders
 * and an int count. writeToParcel and the Parcel constructor move these five values in one fixed
 * order, and any new field must be added to both at the same position. Null single objects and
 * null lists survive the round trip as null.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import notify.parcel.TNoticeDataCreator;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

public class TNoticeData implements Parcelable {

    public Notices notices;
    public List<NoticeInfo> topNotices;
    public NoticeInfo mySendNotice;
    public List<Folders> folders;
    public int mySendNoticeCount;

    public List<Folders> getFolders() {
        return folders;
    }

    public NoticeInfo getMySendNotice() {
        return mySendNotice;
    }

    public int getMySendNoticeCount() {
        return mySendNoticeCount;
    }

    public Notices getNotices() {
        return notices;
    }

    public List<NoticeInfo> getTopNotices() {
        return topNotices;
    }

    public void setFolders(List<Folders> folders) {
        this.folders = folders;
    }

    public void setMySendNotice(NoticeInfo mySendNotice) {
        this.mySendNotice = mySendNotice;
    }

    public void setMySendNoticeCount(int mySendNoticeCount) {
        this.mySendNoticeCount = mySendNoticeCount;
    }

    public void setNotices(Notices notices) {
        this.notices = notices;
    }

    public void setTopNotices(List<NoticeInfo> topNotices) {
        this.topNotices = topNotices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: notices, topNotices, mySendNotice, folders, count. writeParcelable also records
        // the concrete class name so the reader can find its creator.
        dest.writeParcelable(this.notices, flags);
        dest.writeTypedList(this.topNotices);
        dest.writeParcelable(this.mySendNotice, flags);
        dest.writeTypedList(this.folders);
        dest.writeInt(this.mySendNoticeCount);
    }

    public TNoticeData() {
    }


    public TNoticeData(Parcel in) {
        // Each read must match the write at the same position. Single objects are resolved through
        // the class loader of their declared class. Lists use the element CREATOR directly.
        this.notices = in.readParcelable(Notices.class.getClassLoader());
        this.topNotices = in.createTypedArrayList(NoticeInfo.CREATOR);
        this.mySendNotice = in.readParcelable(NoticeInfo.class.getClassLoader());
        this.folders = in.createTypedArrayList(Folders.CREATOR);
        this.mySendNoticeCount = in.readInt();
    }

    public static final Creator<TNoticeData> CREATOR = new TNoticeDataCreator();
}
