/*
 * Parcelable response carrying the base response fields and then one FolderShare in data, which
 * may be null.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudCreateShareResponseCreator;

public class CloudCreateShareResponse extends CloudBaseResponse {
    public FolderShare data;

    public FolderShare getData() {
        return data;
    }

    public void setData(FolderShare data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, base fields then data, must match the Parcel constructor, which calls
        // super(in) before reading data.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CloudCreateShareResponse() {
    }

    public CloudCreateShareResponse(Parcel in) {
        super(in);
        this.data = in.readParcelable(FolderShare.class.getClassLoader());
    }

    public static final Parcelable.Creator<CloudCreateShareResponse> CREATOR = new CloudCreateShareResponseCreator();
}
