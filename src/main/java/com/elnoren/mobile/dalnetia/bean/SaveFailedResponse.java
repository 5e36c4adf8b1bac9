/*
 * Records the outcome of saving one item: a message, a success flag and the long resid it refers
 * to. It is parcelable on its own and is the element type that UnitCloudSaveResponse parcels as a
 * typed list through its CREATOR.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.SaveFailedResponseCreator;

public class SaveFailedResponse implements Parcelable {

    public String msg;
    public boolean success;
    public long resid;

    public String getMsg() {
        return msg;
    }

    public long getResid() {
        return resid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResid(long resid) {
        this.resid = resid;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static final Parcelable.Creator<SaveFailedResponse> CREATOR = new SaveFailedResponseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        // The flag is stored as a byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeLong(this.resid);
    }

    public SaveFailedResponse() {
    }

    public SaveFailedResponse(Parcel in) {
        this.msg = in.readString();
        this.success = in.readByte() != 0;
        this.resid = in.readLong();
    }
}
