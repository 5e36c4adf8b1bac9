/*
 * Carries a server reply about a file checked by CRC, adding an existence flag, a nested
 * DalneTiaFile1 record, the CRC string, a long resid and an object id to the fields of
 * CloudBaseResponse, and makes the whole reply parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order, with the base-class fields first, so a new
 * field has to go at the same position in both.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.FileCrcResponseCreator;

public class FileCrcResponse extends CloudBaseResponse implements Parcelable {

    public boolean exist;
    public DalneTiaFile1 data;
    public String crc;
    public long resid;
    public String objectId;

    public String getCrc() {
        return crc;
    }

    public DalneTiaFile1 getData() {
        return data;
    }

    public String getObjectId() {
        return objectId;
    }

    public long getResid() {
        return resid;
    }

    public boolean isExist() {
        return exist;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setData(DalneTiaFile1 data) {
        this.data = data;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setResid(long resid) {
        this.resid = resid;
    }

    public static final Parcelable.Creator<FileCrcResponse> CREATOR = new FileCrcResponseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.exist ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.crc);
        dest.writeLong(this.resid);
        dest.writeString(this.objectId);
    }

    public FileCrcResponse() {
    }

    public FileCrcResponse(Parcel in) {
        super(in);
        this.exist = in.readByte() != 0;
        this.data = in.readParcelable(DalneTiaFile1.class.getClassLoader());
        this.crc = in.readString();
        this.resid = in.readLong();
        this.objectId = in.readString();
    }
}
