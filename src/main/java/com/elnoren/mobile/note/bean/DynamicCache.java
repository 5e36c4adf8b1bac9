/*
 * Has no fields. The Parcel constructor reads nothing and writeToParcel writes nothing, so each
 * parcel trip produces an empty new instance, and any field added later must appear in both
 * methods.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.DynamicCacheCreator;
import java.io.Serializable;

/**
 * DynamicCache bean, passed between screens.
 */
public class DynamicCache implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<DynamicCache> CREATOR = new DynamicCacheCreator();


    public DynamicCache() {
    }

    public DynamicCache(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
