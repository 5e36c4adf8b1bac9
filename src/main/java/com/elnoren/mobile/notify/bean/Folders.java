/*
 * Parcelable notice folder with a name, ids, counts, an order, a top flag, times, a uuid and an
 * xpath, each public with a getter and setter. Equality and hash use only the folder id, so
 * folders can be matched or deduplicated in collections whatever their other fields hold.
 * writeToParcel and the Parcel constructor share one twelve-field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知文件夹实体类
 */
public class Folders implements Parcelable{
    public int createrPuid;//创建者的puid
    public String folderName;//文件夹名称
    public int id;//文件夹id
    public long insertTime;//创建时间
    public int noReadCount;//未读数量
    public int noticeCount;//通知数量
    public int order;//排序
    public int pid;//父文件夹id
    public int top;//置顶
    public long updateTime;//更新时间
    public String uuid;
    public String xpath;

    public int getCreaterPuid() {
        return createrPuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getId() {
        return id;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getOrder() {
        return order;
    }

    public int getPid() {
        return pid;
    }

    public int getTop() {
        return top;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public String getXpath() {
        return xpath;
    }

    public void setCreaterPuid(int createrPuid) {
        this.createrPuid = createrPuid;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor's order; the longs at positions four and ten are read
     * with readLong, so moving either one misaligns the rest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.createrPuid);
        dest.writeString(this.folderName);
        dest.writeInt(this.id);
        dest.writeLong(this.insertTime);
        dest.writeInt(this.noReadCount);
        dest.writeInt(this.noticeCount);
        dest.writeInt(this.order);
        dest.writeInt(this.pid);
        dest.writeInt(this.top);
        dest.writeLong(this.updateTime);
        dest.writeString(this.uuid);
        dest.writeString(this.xpath);
    }

    /**
     * Empty constructor for callers that fill the fields through setters.
     */
    public Folders() {
    }

    public Folders(Parcel in) {
        this.createrPuid = in.readInt();
        this.folderName = in.readString();
        this.id = in.readInt();
        this.insertTime = in.readLong();
        this.noReadCount = in.readInt();
        this.noticeCount = in.readInt();
        this.order = in.readInt();
        this.pid = in.readInt();
        this.top = in.readInt();
        this.updateTime = in.readLong();
        this.uuid = in.readString();
        this.xpath = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a Folders even when the ids match.
        if (o == null || Folders.class != o.getClass()) return false;
        Folders folders = (Folders) o;
        // Only id is compared; two folders with id 7 but different names or counts are equal.
        return id == folders.id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so id 7 hashes to 7, which keeps hashCode consistent with
        // equals.
        return id;
    }

    public static final Parcelable.Creator<Folders> CREATOR = new Parcelable.Creator<Folders>() {
        @Override
        public Folders createFromParcel(Parcel source) {
            return new Folders(source);
        }

        @Override
        public Folders[] newArray(int size) {
            return new Folders[size];
        }
    };
}
