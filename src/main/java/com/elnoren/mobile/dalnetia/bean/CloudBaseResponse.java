package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What every cloud disk response carries: its result code (1 is success) and the server's message.
 */
public class CloudBaseResponse implements Parcelable {
    public int result;
    public String msg;

    public CloudBaseResponse() {
    }

    public CloudBaseResponse(Parcel in) {
        this.result = in.readInt();
        this.msg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.msg);
    }
}
