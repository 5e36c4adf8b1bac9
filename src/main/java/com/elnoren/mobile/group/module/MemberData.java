/*
 * Holds one page of members: the item list plus the paging fields allCount, lastJoinTime, lastId,
 * pageSize and lastPage, with getters and setters. It can be passed through a Parcel.
 * writeToParcel and the Parcel constructor handle only the five scalar fields, in the same fixed
 * order, so list is null after a round trip.
 */
package com.elnoren.mobile.group.module;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.attach.MemberDataCreator;

import java.util.List;

public class MemberData<T>  implements Parcelable {
    /**
     * The creator is provided by MemberDataCreator and is the object Android uses to rebuild
     * instances from a Parcel.
     */
    public static final Creator<MemberData> CREATOR = new MemberDataCreator();
    public List<T> list;
    public int allCount;
    public String lastJoinTime;
    public String lastId;
    public int pageSize;
    public int lastPage;

    public MemberData() {
    }

    public int getAllCount() {
        return this.allCount;
    }

    public String getLastId() {
        return this.lastId;
    }

    public String getLastJoinTime() {
        return this.lastJoinTime;
    }

    public int getLastPage() {
        return this.lastPage;
    }

    public List<T> getList() {
        return this.list;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setLastJoinTime(String lastJoinTime) {
        this.lastJoinTime = lastJoinTime;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the reads in the Parcel constructor exactly, and the list
     * field is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.allCount);
        dest.writeString(this.lastJoinTime);
        dest.writeString(this.lastId);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.lastPage);
    }

    /**
     * The reads mirror writeToParcel one to one; adding a field means adding it at the same
     * position in both places.
     */
    public MemberData(Parcel in) {
        this.allCount = in.readInt();
        this.lastJoinTime = in.readString();
        this.lastId = in.readString();
        this.pageSize = in.readInt();
        this.lastPage = in.readInt();
    }
}
