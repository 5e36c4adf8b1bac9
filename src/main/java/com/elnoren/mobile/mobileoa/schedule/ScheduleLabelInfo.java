/*
 * Carries one to-do label between components as a Parcelable: a local id, a server id, the owning
 * account, the name, a creation time and doType. It has no logic beyond its accessors. The Parcel
 * constructor and writeToParcel share a fixed order of six values.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import app.oa.schedule.ScheduleLabelInfoCreator;

/**
 * A to-do label, kept on the device (cid) and on the server (sid), with the account it belongs
 * to and what is still to be synced (doType).
 */
public class ScheduleLabelInfo implements Parcelable {

    public static final Parcelable.Creator<ScheduleLabelInfo> CREATOR = new ScheduleLabelInfoCreator();

    private int cid;
    private int sid;
    private String account;
    private String labelname;
    private long creattime;
    private int doType;

    public ScheduleLabelInfo() {
    }

    /**
     * Builds a label from its name only. The ids, creattime and doType stay 0 and account stays
     * null until they are set.
     */
    public ScheduleLabelInfo(String labelname) {
        this.labelname = labelname;
    }

    /**
     * Reads two ints, two strings, the long and then doType, matching writeToParcel. A change to
     * one method needs the same change in the other.
     */
    public ScheduleLabelInfo(Parcel in) {
        cid = in.readInt();
        sid = in.readInt();
        account = in.readString();
        labelname = in.readString();
        creattime = in.readLong();
        doType = in.readInt();
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public long getCreattime() {
        return creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cid);
        dest.writeInt(sid);
        dest.writeString(account);
        dest.writeString(labelname);
        dest.writeLong(creattime);
        // doType goes last on both sides, so a new field added after it must also be read after
        // it.
        dest.writeInt(doType);
    }
}
