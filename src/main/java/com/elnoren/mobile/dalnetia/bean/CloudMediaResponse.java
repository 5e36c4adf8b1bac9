/*
 * Parcelable media response that, unlike the other responses here, does not extend
 * CloudBaseResponse. It carries its own msg, code and result fields, followed by a
 * CloudVideoObject payload.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudMediaResponseCreator;

import com.elnoren.mobile.dalnetia.CloudVideoObject;

public class CloudMediaResponse implements Parcelable {
    public String msg;
    public int code;
    public boolean result;
    public CloudVideoObject data;

    public int getCode() {
        return code;
    }

    public CloudVideoObject getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CloudVideoObject data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeInt(this.code);
        // result travels as one byte, 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.data, flags);
    }

    public CloudMediaResponse() {
    }

    public CloudMediaResponse(Parcel in) {
        // Reads in the same order as writeToParcel: msg, code, result, then data, which is null if
        // a null was written.
        this.msg = in.readString();
        this.code = in.readInt();
        this.result = in.readByte() != 0;
        this.data = in.readParcelable(CloudVideoObject.class.getClassLoader());
    }

    public static final Creator<CloudMediaResponse> CREATOR = new CloudMediaResponseCreator();
}
