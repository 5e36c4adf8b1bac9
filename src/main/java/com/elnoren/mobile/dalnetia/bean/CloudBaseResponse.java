/*
 * Carries a response's success flag and message between components as a Parcel, the boolean stored
 * as one byte, 1 for true and 0 for false.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What every cloud disk response carries: its result flag (true is success) and the server's message.
 */
public class CloudBaseResponse implements Parcelable {
    /**
     * Public as well as behind getters, so code may read or assign these directly.
     */
    public boolean result;
    public String msg;

    public CloudBaseResponse() {
    }

    /**
     * Any nonzero byte reads as true; the flag comes first, then msg, matching writeToParcel.
     */
    public CloudBaseResponse(Parcel in) {
        this.result = in.readByte() != 0;
        this.msg = in.readString();
    }

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
    }
}
