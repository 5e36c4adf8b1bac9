package com.elnoren.mobile.study.api;

import android.os.Parcel;
import android.os.Parcelable;
import app.account.api.DataCreator;
import java.io.Serializable;

/**
 * Data bean, filled from the server JSON and passed between screens.
 */
public class Data<T> implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Data> CREATOR = new DataCreator();


    public Data() {
    }

    public Data(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
