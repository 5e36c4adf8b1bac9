/*
 * Wraps a server reply for Parcelable or Java-serialized transfer, adding a msg string to data,
 * result and errorMsg. Its parcel holds four values against three in the Data class of the api
 * package, so the two parcel layouts differ.
 */
package com.elnoren.mobile.study.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.cache.parcel.DataCreator;
import java.io.Serializable;

/**
 * Server reply wrapper: result (1 is success), errorMsg and the payload in data.
 */
public class Data<T> implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

    private T data;
    private int result;
    private String errorMsg;
    private String msg;

    public Data() {
    }

    public Data(Parcel in) {
        // The payload is rebuilt with Data's class loader; because the cast to T is unchecked, a
        // wrong type shows up only where the payload is used.
        data = (T) in.readValue(getClass().getClassLoader());
        result = in.readInt();
        errorMsg = in.readString();
        msg = in.readString();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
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
        dest.writeValue(data);
        dest.writeInt(result);
        dest.writeString(errorMsg);
        dest.writeString(msg);
    }
}
