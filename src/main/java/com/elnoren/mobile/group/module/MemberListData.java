/*
 * A response envelope with a result code, msg, errorMsg, the raw jsonData and a typed MemberData
 * payload. Parcelling keeps only the three strings and the result code, written and read in the
 * same order. data is not written, so it is null after unparcelling and must be set again if it is
 * needed.
 */
package com.elnoren.mobile.group.module;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.attach.MemberListDataCreator;

public class MemberListData<T>  implements Parcelable {
    public static final Creator<MemberListData> CREATOR = new MemberListDataCreator();
    public String jsonData;
    public int result;
    /**
     * Not included in writeToParcel, so it does not survive being passed through a Parcel.
     */
    public MemberData<T> data;
    public String msg;
    public String errorMsg;

    public MemberListData() {
    }

    public MemberData<T> getData() {
        return this.data;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getJsonData() {
        return this.jsonData;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getResult() {
        return this.result;
    }

    public void setData(MemberData<T> data) {
        this.data = data;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is jsonData, msg, errorMsg, result; the Parcel constructor reads in this same
     * order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jsonData);
        dest.writeString(this.msg);
        dest.writeString(this.errorMsg);
        dest.writeInt(this.result);
    }

    public MemberListData(Parcel in) {
        this.jsonData = in.readString();
        this.msg = in.readString();
        this.errorMsg = in.readString();
        this.result = in.readInt();
    }
}
