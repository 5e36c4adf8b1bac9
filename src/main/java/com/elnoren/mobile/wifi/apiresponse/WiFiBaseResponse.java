package com.elnoren.mobile.wifi.apiresponse;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.response_parcel.WiFiBaseResponseCreator;

/**
 * The common part of the answers of the WiFi punch server: the result (1 success) and its
 * messages.
 */
public class WiFiBaseResponse implements Parcelable {

    public static final Creator<WiFiBaseResponse> CREATOR = new WiFiBaseResponseCreator();

    private int result;
    private String msg;
    private String errorMsg;

    public WiFiBaseResponse() {
    }

    public WiFiBaseResponse(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeString(errorMsg);
    }
}
