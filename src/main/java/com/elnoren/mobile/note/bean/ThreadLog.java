package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.ThreadLogCreator;
import java.io.Serializable;

/**
 * ThreadLog bean: one dump of the app's threads, kept until it is sent.
 */
public class ThreadLog implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ThreadLog> CREATOR = new ThreadLogCreator();

    private String id;
    private String puid;
    private String msg;
    private long createTime;

    public ThreadLog() {
    }

    public ThreadLog(Parcel in) {
        id = in.readString();
        puid = in.readString();
        msg = in.readString();
        createTime = in.readLong();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "ThreadLog{id=" + id + ", puid=" + puid + ", createTime=" + createTime + ", msg=" + msg + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(puid);
        dest.writeString(msg);
        dest.writeLong(createTime);
    }
}
