package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.PunchErrorBeanCreator;

/**
 * Why a punch failed: the server's error code and message.
 */
public class PunchErrorBean implements Parcelable {
    public static final Parcelable.Creator<PunchErrorBean> CREATOR = new PunchErrorBeanCreator();
    public int errorCode;
    public String errorMsg;

    public PunchErrorBean() {
    }

    public PunchErrorBean(Parcel in) {
        errorCode = in.readInt();
        errorMsg = in.readString();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
    }
}
