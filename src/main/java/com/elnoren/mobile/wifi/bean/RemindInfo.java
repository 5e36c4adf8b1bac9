package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.RemindInfoCreator;

/**
 * A punch reminder (table punch_remind): when it rings, how it repeats and what it says.
 */
public class RemindInfo implements Parcelable {

    /** How a reminder repeats; stored as the ordinal in looperType. */
    public enum Looper {
        NONE, EVERY_DAY
    }


    public static final Parcelable.Creator<RemindInfo> CREATOR = new RemindInfoCreator();

    private long remindId;
    private String puid;
    private int looperType;
    private long remindTime;
    private long happenTime;
    private int operation;
    private int remindType;
    private String title;
    private String content;
    private int read;
    private int priority;
    private String repeat;
    private int open;

    public RemindInfo() {
    }

    public RemindInfo(Parcel in) {
        remindId = in.readLong();
        puid = in.readString();
        looperType = in.readInt();
        remindTime = in.readLong();
        happenTime = in.readLong();
        operation = in.readInt();
        remindType = in.readInt();
        title = in.readString();
        content = in.readString();
        read = in.readInt();
        priority = in.readInt();
        repeat = in.readString();
        open = in.readInt();
    }

    public long getRemindId() {
        return remindId;
    }

    public void setRemindId(long remindId) {
        this.remindId = remindId;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getLooperType() {
        return looperType;
    }

    public void setLooperType(int looperType) {
        this.looperType = looperType;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(remindId);
        dest.writeString(puid);
        dest.writeInt(looperType);
        dest.writeLong(remindTime);
        dest.writeLong(happenTime);
        dest.writeInt(operation);
        dest.writeInt(remindType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(read);
        dest.writeInt(priority);
        dest.writeString(repeat);
        dest.writeInt(open);
    }
}
