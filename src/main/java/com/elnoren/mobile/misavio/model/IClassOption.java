/*
 * Holds a user id, log data text, a unique id and a long insertTime, and passes them through a
 * Parcel as three strings followed by a long. writeToParcel and the Parcel constructor use the
 * same order, so a new field must be added to both at the same position.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.IClassOptionCreator;

public class IClassOption implements Parcelable{
    public String userId;
    public String logData;
    public String uniqueId;
    /**
     * Kept as a long, so writeLong and readLong must be used together. Reading this slot as an int
     * would leave the Parcel cursor misaligned for anything after it.
     */
    public long insertTime;

    public long getInsertTime() {
        return insertTime;
    }

    public String getLogData() {
        return logData;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserId() {
        return userId;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setLogData(String logData) {
        this.logData = logData;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static final Parcelable.Creator<IClassOption> CREATOR = new IClassOptionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.logData);
        dest.writeString(this.uniqueId);
        dest.writeLong(this.insertTime);
    }

    public IClassOption() {
    }

    public IClassOption(Parcel in) {
        this.userId = in.readString();
        this.logData = in.readString();
        this.uniqueId = in.readString();
        this.insertTime = in.readLong();
    }

}
