/*
 * Holds a total reply count, a current page number and a top-level reply id. It parcels them as
 * two ints followed by a long. The Parcel constructor reads them back in that same order, so both
 * methods must change together.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.ReplyPositionCreator;

public class ReplyPosition implements Parcelable {

    public int allCount;// 总回复数

    public int record;// 当前页数

    /**
     * Stored as a long, written with writeLong and read with readLong. Switching only one side to
     * int would misalign the read.
     */
    public long root_id;// 顶层回复Id

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public long getRoot_id() {
        return root_id;
    }

    public void setRoot_id(long root_id) {
        this.root_id = root_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.allCount);
        dest.writeInt(this.record);
        dest.writeLong(this.root_id);
    }

    public ReplyPosition() {
    }

    public ReplyPosition(Parcel in) {
        this.allCount = in.readInt();
        this.record = in.readInt();
        this.root_id = in.readLong();
    }

    public static final Parcelable.Creator<ReplyPosition> CREATOR = new ReplyPositionCreator();
}
