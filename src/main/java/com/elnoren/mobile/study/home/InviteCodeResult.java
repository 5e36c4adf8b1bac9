/*
 * Carries the outcome of an invite code check between components as a Parcelable: an int result, a
 * message, a nested InviteCodeResultData, and an error code and text. Fields are written and read
 * in one fixed order, so writeToParcel and the Parcel constructor must change together.
 */
package com.elnoren.mobile.study.home;

import android.os.Parcel;
import android.os.Parcelable;

import app.invitecode.InviteCodeResultCreator;

/**
 * Answer of an invite code check: result (1 joined, 2-6 joined with data or more to do, else failed), the message to show, the unit data it returned, and the error code and text of a failure.
 */
public class InviteCodeResult implements Parcelable {
    public int result;
    public String msg;
    public InviteCodeResultData data;
    public int errorCode;
    public String errorMsg;

    public static final Parcelable.Creator<InviteCodeResult> CREATOR = new InviteCodeResultCreator();

    public InviteCodeResult() {
    }

    public InviteCodeResult(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        // The nested data is rebuilt with its own class's loader; writeParcelable records the
        // class name first, and a null data is written as null and read back as null.
        data = in.readParcelable(InviteCodeResultData.class.getClassLoader());
        errorCode = in.readInt();
        errorMsg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InviteCodeResultData getData() {
        return data;
    }

    public void setData(InviteCodeResultData data) {
        this.data = data;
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
        dest.writeInt(result);
        dest.writeString(msg);
        // Passing flags on gives the nested object the same write flags as this one.
        dest.writeParcelable(data, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
    }
}
