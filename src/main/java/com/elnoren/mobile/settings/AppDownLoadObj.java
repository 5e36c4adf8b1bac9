/*
 * Holds an app title and download address and carries them through a Parcel. writeToParcel writes
 * the title and then the address, and the Parcel constructor reads them back in that order.
 * CREATOR comes from AppDownLoadObjCreator.
 */
package com.elnoren.mobile.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.ui.AppDownLoadObjCreator;

/**
 * An app offered for download in an attachment: its title and download address.
 */
public class AppDownLoadObj implements Parcelable {
    public String appTitle;
    public String downloadUrl;

    public static final Parcelable.Creator<AppDownLoadObj> CREATOR = new AppDownLoadObjCreator();

    public AppDownLoadObj() {
    }

    /**
     * Reads in the same order writeToParcel writes; a field added to one must be added to the
     * other at the same position.
     */
    public AppDownLoadObj(Parcel in) {
        appTitle = in.readString();
        downloadUrl = in.readString();
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appTitle);
        dest.writeString(downloadUrl);
    }
}
