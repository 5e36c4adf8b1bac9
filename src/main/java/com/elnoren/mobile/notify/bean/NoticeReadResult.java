/*
 * Parcelable result carrying a single read count, count_read, which writeToParcel and the Parcel
 * constructor move as one int, with CREATOR rebuilding instances.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知已读返回结果
 */
public class NoticeReadResult implements Parcelable {
    public int count_read;
    public int getCount_read() {
        return count_read;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    /**
     * Empty constructor that leaves count_read at 0 until it is set.
     */
    public NoticeReadResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count_read);
    }

    public NoticeReadResult(Parcel in) {
        this.count_read = in.readInt();
    }

    public static final Parcelable.Creator<NoticeReadResult> CREATOR = new Parcelable.Creator<NoticeReadResult>() {
        @Override
        public NoticeReadResult createFromParcel(Parcel source) {
            return new NoticeReadResult(source);
        }

        @Override
        public NoticeReadResult[] newArray(int size) {
            return new NoticeReadResult[size];
        }
    };
}
