package com.elnoren.mobile.study.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.cache.parcel.DataCreator;
import com.elnoren.mobile.study.home.InviteCodeData;
import java.io.Serializable;

/**
 * Data bean, filled from the server JSON and passed between screens.
 */
public class Data<T> implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();

    private InviteCodeData data;
    private int result;
    private String errorMsg;

    public Data() {
    }

    public Data(Parcel in) {
        data = (InviteCodeData) in.readValue(getClass().getClassLoader());
        result = in.readInt();
        errorMsg = in.readString();
    }

    public InviteCodeData getData() {
        return data;
    }

    public void setData(InviteCodeData data) {
        this.data = data;
    }

    public int getResult() {
        return result;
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
        dest.writeValue(data);
        dest.writeInt(result);
        dest.writeString(errorMsg);
    }
}
