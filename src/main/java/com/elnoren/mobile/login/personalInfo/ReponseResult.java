/*
 * The result of a simple request: a status code plus an error message, parcelled as an int and
 * then a string.
 */
package com.elnoren.mobile.login.personalInfo;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.main.login.personal.SelectionHolder;

public class ReponseResult implements Parcelable {
    public static final Creator<ReponseResult> CREATOR = new SelectionHolder();
    /**
     * These are reference values for result. The field itself accepts any int, and a new instance
     * starts at 0, which equals STATUS_ERROR.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = 0;
    public int result;
    public String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResult() {
        return result;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.errorMsg);
    }

    /**
     * Reads result and then errorMsg, matching writeToParcel's order.
     */
    public ReponseResult(Parcel in) {
        this.result = in.readInt();
        this.errorMsg = in.readString();
    }

    public ReponseResult() {
    }
}
