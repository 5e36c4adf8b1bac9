/*
 * A CloudBaseResponse carrying a list of SaveFailedResponse results, parcelled after the
 * base-class fields.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.UnitCloudSaveResponseCreator;

import java.util.List;

public class UnitCloudSaveResponse extends CloudBaseResponse {


    public List<SaveFailedResponse> data;

    public List<SaveFailedResponse> getData() {
        return data;
    }

    public void setData(List<SaveFailedResponse> data) {
        this.data = data;
    }

    public static final Parcelable.Creator<UnitCloudSaveResponse> CREATOR = new UnitCloudSaveResponseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each element through its own writeToParcel without class names, so
        // the reader must use SaveFailedResponse.CREATOR; a null list is written as length -1 and
        // read back as null.
        dest.writeTypedList(data);
    }

    public UnitCloudSaveResponse() {
    }

    public UnitCloudSaveResponse(Parcel in) {
        super(in);
        data = in.createTypedArrayList(SaveFailedResponse.CREATOR);
    }
}
