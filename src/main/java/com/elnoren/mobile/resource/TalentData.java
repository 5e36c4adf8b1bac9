/*
 * Parcelable bean for one talent entry, kept by plain getters and setters and flattened to a
 * Parcel as three strings followed by three ints; TalentDataList carries a page of them.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.TalentDataCreator;

/**
 * A recommended user (talent): name, ids, subscription and praise counts and whether the current\nuser praised them.
 */
public class TalentData implements Parcelable {

    public static final Parcelable.Creator<TalentData> CREATOR = new TalentDataCreator();

    private String tid;
    private String puid;
    private String name;
    private int subCnt;
    private int praiseCnt;
    /**
     * An int flag as received; nothing here limits it to 0 or 1.
     */
    private int praised;

    public TalentData() {
    }

    public TalentData(Parcel in) {
        // Reads tid, puid, name, subCnt, praiseCnt, praised in that order; writeToParcel writes
        // the same sequence, and any added field must go into both at the same position.
        tid = in.readString();
        puid = in.readString();
        name = in.readString();
        subCnt = in.readInt();
        praiseCnt = in.readInt();
        praised = in.readInt();
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubCnt() {
        return subCnt;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, ints after, mirroring the Parcel constructor.
        dest.writeString(tid);
        dest.writeString(puid);
        dest.writeString(name);
        dest.writeInt(subCnt);
        dest.writeInt(praiseCnt);
        dest.writeInt(praised);
    }
}
