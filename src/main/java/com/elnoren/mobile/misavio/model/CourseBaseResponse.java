package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.response.CourseBaseResponseCreator;

/**
 * What a course server response carries: its result code, its status, the server's message and its error message.
 */
public class CourseBaseResponse implements Parcelable {
    public static final Creator<CourseBaseResponse> CREATOR = new CourseBaseResponseCreator();

    public int result;
    public boolean status;
    public String msg;
    public String errorMsg;

    public CourseBaseResponse() {
    }

    public CourseBaseResponse(Parcel in) {
        this.result = in.readInt();
        this.status = in.readByte() != 0;
        this.msg = in.readString();
        this.errorMsg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public boolean isStatus() {
        return status;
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
        dest.writeInt(this.result);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
        dest.writeString(this.errorMsg);
    }
}
