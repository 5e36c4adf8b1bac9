/*
 * A Room row for the BlacklistEntity table, pairing one string with an auto-numbered id. It is
 * also Parcelable, so it can be passed between components. writeToParcel writes id and then
 * blackData, and the Parcel constructor reads them back in that order, so the two must change
 * together. CREATOR delegates construction to a separate creator class.
 */
package com.elnoren.mobile.study.web.blacklist.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import app.blacklist.ui.parcel.BlacklistEntityCreator;

@Entity(tableName = "BlacklistEntity")
public class BlacklistEntity implements Parcelable {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String blackData;



    public String getBlackData() {
        return blackData;
    }

    public long getId() {
        return id;
    }

    public void setBlackData(String blackData) {
        this.blackData = blackData;
    }

    /*
        parcelable序列化函数
     */

    public static final Parcelable.Creator<BlacklistEntity> CREATOR = new BlacklistEntityCreator();

    public void setId(long i) {
        id = i;

    }

    public BlacklistEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(blackData);
    }

    /**
     * Reads must mirror writeToParcel exactly: the long first, then the string.
     */
    public BlacklistEntity(Parcel in) {
        id = in.readLong();
        blackData = in.readString();
    }
}
