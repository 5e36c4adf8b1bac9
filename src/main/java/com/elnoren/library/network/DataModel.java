/*
 * Carries one server answer across a Parcel: writeToParcel writes result, msg, errorMsg and then
 * data, and the Parcel constructor reads them back in that same order, so the two must change
 * together. data goes through writeValue and readValue, so T has to be a type Parcel can write,
 * and the value read back is cast to T without a check.
 */
package com.elnoren.library.network;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.resource.DataModelCreator;

/**
 * Body of a server answer: result 1 means success, msg/errorMsg say why not, data holds the payload.
 */
public class DataModel<T> implements Parcelable {
    public int result;
    public String msg;
    public String errorMsg;
    public T data;

    /**
     * Android looks up this field by the name CREATOR when it rebuilds a DataModel from a Parcel.
     */
    public static final Parcelable.Creator<DataModel> CREATOR = new DataModelCreator();

    public DataModel() {
    }

    @SuppressWarnings("unchecked")
    public DataModel(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
        data = (T) in.readValue(DataModel.class.getClassLoader());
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

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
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
        dest.writeValue(data);
    }
}
