/*
 * Payload of a push alert: an id, a URL and a toolbar type, sent as a Parcelable. writeToParcel
 * writes id, then url, then toolbarType, and the Parcel constructor reads them in that same order.
 * This order differs from the field declarations, so a new field needs matching changes in both
 * methods.
 */
package com.elnoren.mobile.push.po;

import android.os.Parcel;
import android.os.Parcelable;

import app.push.parcel.AppAlertDataCreator;

public class AppAlertData implements Parcelable {

    public String url;
    public String id;
    public int toolbarType;

    public String getId() {
        return id;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Creator<AppAlertData> CREATOR = new AppAlertDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, url, toolbarType. Both strings are read back in this same
        // order, so swapping them here without swapping the reads would exchange id and url
        // silently.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.toolbarType);
    }

    public AppAlertData() {
    }

    public AppAlertData(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.toolbarType = in.readInt();
    }


}
