/*
 * Parcelable response holding the base response fields plus one DalneTiaFile1 in data.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudCreateFolderResponseCreator;

public class CloudCreateFolderResponse extends CloudBaseResponse {
    public DalneTiaFile1 data;

    public DalneTiaFile1 getData() {
        return data;
    }

    public void setData(DalneTiaFile1 data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written before data, matching super(in) followed by readParcelable in
        // the Parcel constructor; a null data round-trips as null.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CloudCreateFolderResponse() {
    }

    public CloudCreateFolderResponse(Parcel in) {
        super(in);
        this.data = in.readParcelable(DalneTiaFile1.class.getClassLoader());
    }

    public static final Parcelable.Creator<CloudCreateFolderResponse> CREATOR = new CloudCreateFolderResponseCreator();
}
