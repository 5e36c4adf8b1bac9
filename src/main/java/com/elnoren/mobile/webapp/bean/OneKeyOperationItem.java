/*
 * Moves a type string and a payload of any type through a Parcel, writing the type first and the
 * payload second, and reading them back in that order. The payload goes through Parcel.writeValue,
 * so it must be a kind of value writeValue accepts, such as a String, number, List, Map,
 * Parcelable or Serializable. Any other type makes writeValue throw.
 */
package com.elnoren.mobile.webapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import b.f.q.ja.parcel.OneKeyOperationItemCreator;

/**
 * One-key operation sent by the page (CLIENT_OPEN_ONEKEYOPERATION): its type and the data of the
 * operation, parsed with the data's own class and passed to the operation screen.
 */
public class OneKeyOperationItem<T> implements Parcelable {

    public static final Parcelable.Creator<OneKeyOperationItem> CREATOR = new OneKeyOperationItemCreator();

    private String type;
    private T data;

    public OneKeyOperationItem() {
    }

    @SuppressWarnings("unchecked")
    public OneKeyOperationItem(Parcel in) {
        type = in.readString();
        // The payload is rebuilt with this class's class loader. The cast to T is unchecked, so a
        // mismatched type only fails later, where data is used.
        data = (T) in.readValue(getClass().getClassLoader());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        dest.writeString(type);
        dest.writeValue(data);
    }
}
