/*
 * Parcelable response holding one FolderShare in data after the base response fields; it has the
 * same layout as CloudCreateShareResponse but its own CREATOR.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudFolderShareResponseCreator;

public class CloudFolderShareResponse extends CloudBaseResponse {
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
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CloudFolderShareResponse() {
    }

    public CloudFolderShareResponse(Parcel in) {
        super(in);
        // Reads data after super(in) has consumed the base fields; a null written by
        // writeParcelable comes back as null.
        this.data = in.readParcelable(FolderShare.class.getClassLoader());
    }

    public static final Parcelable.Creator<CloudFolderShareResponse> CREATOR = new CloudFolderShareResponseCreator();
}
