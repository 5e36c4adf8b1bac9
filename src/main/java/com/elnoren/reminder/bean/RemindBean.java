/*
 * Carries one reminder through both Java serialization and Android parcels. The Parcel constructor
 * reads the seven fields in exactly the order writeToParcel writes them, and CREATOR calls that
 * constructor. Adding or reordering a field therefore means changing both methods together.
 */
package com.elnoren.reminder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * RemindBean bean, filled from the server JSON and passed between screens.
 */
public class RemindBean implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private int id;
    private long createTime;
    private int remindTime;
    private long happenTime;
    private String remindContent;
    private int needNoti;
    /**
     * Set only through setNoteJsonString; writeString and readString carry a null value through
     * the parcel unchanged.
     */
    private String noteJsonString;

    /**
     * Android rebuilds parcelled RemindBean objects through this public static CREATOR.
     */
    public static final Parcelable.Creator<RemindBean> CREATOR = new Parcelable.Creator<RemindBean>() {
        @Override
        public RemindBean createFromParcel(Parcel source) {
            return new RemindBean(source);
        }

        @Override
        public RemindBean[] newArray(int size) {
            return new RemindBean[size];
        }
    };

    public RemindBean() {
    }

    public RemindBean(Parcel in) {
        id = in.readInt();
        createTime = in.readLong();
        remindTime = in.readInt();
        happenTime = in.readLong();
        remindContent = in.readString();
        needNoti = in.readInt();
        noteJsonString = in.readString();
    }

    /**
     * Takes happenTime before remindTime, the reverse of the parcel order, and leaves
     * noteJsonString null.
     */
    public RemindBean(int id, long createTime, long happenTime, int remindTime, String remindContent, int needNoti) {
        this.id = id;
        this.createTime = createTime;
        this.happenTime = happenTime;
        this.remindTime = remindTime;
        this.remindContent = remindContent;
        this.needNoti = needNoti;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public int getNeedNoti() {
        return needNoti;
    }

    public String getNoteJsonString() {
        return noteJsonString;
    }

    public void setNoteJsonString(String noteJsonString) {
        this.noteJsonString = noteJsonString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeInt(remindTime);
        dest.writeLong(happenTime);
        dest.writeString(remindContent);
        dest.writeInt(needNoti);
        dest.writeString(noteJsonString);
    }
}
