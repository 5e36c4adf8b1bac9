/*
 * Holds one video micro-course resource as public fields with getters and setters, and flattens it
 * into a Parcel so Android can pass it between components. writeToParcel and the Parcel
 * constructor must handle cover, insertTime, puid, title, url and uuid in the same order, because
 * the Parcel carries no field names.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.ResMicroCourseCreator;

/**
 * 视频微课资源
 */
public class ResMicroCourse implements Parcelable {

    /**
     * Framework entry point for rebuilding instances from a Parcel; Android requires it to be
     * public and static.
     */
    public static final Parcelable.Creator<ResMicroCourse> CREATOR = new ResMicroCourseCreator();


    public String cover;               //封面
    public long insertTime;            //插入时间
    public String puid;                //puid
    public String title;               //标题
    public String url;                 //地址
    public String uuid;                 //uuid


    public ResMicroCourse() {

    }

    public ResMicroCourse(Parcel parcel) {
        cover = parcel.readString();
        // insertTime is written with writeLong, so it must be read with readLong; a narrower read
        // here would shift every following field.
        insertTime = parcel.readLong();
        puid = parcel.readString();
        title = parcel.readString();
        url = parcel.readString();
        uuid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeLong(insertTime);
        dest.writeString(puid);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(uuid);
    }

    public String getCover() {
        return cover;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getPuid() {
        return puid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
