/*
 * Carries two link strings, http and download, between components by Java serialization or as a
 * Parcel, written and read in the order http then download.
 */
package com.elnoren.mobile.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;
import app.dalnetia.CloudObjectCreator;
import java.io.Serializable;

/**
 * CloudObject bean, filled from the server JSON and passed between screens.
 */
public class CloudObject implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<CloudObject> CREATOR = new CloudObjectCreator();

    private String http;
    private String download;

    public CloudObject() {
    }

    /**
     * Both values are strings, so swapping these reads would not fail; it would silently exchange
     * the two links.
     */
    public CloudObject(Parcel in) {
        http = in.readString();
        download = in.readString();
    }

    public String getHttp() {
        return http;
    }

    public String getDownload() {
        return download;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(http);
        dest.writeString(download);
    }
}
