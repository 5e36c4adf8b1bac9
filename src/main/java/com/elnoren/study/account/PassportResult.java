/*
 * Holds the passport login response and moves it between components as a Parcelable. Its seven
 * public fields are set directly or through setters. They are then written in one fixed order that
 * the Parcel constructor reads back, with status travelling as a single byte.
 */
package com.elnoren.study.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.PassportResultCreator;

/**
 * Answer of the passport login: its status and type, the URLs to continue with and the message to show.
 */
public class PassportResult implements Parcelable {
    public boolean status;
    public int type;
    public String url;
    public String webUrl;
    public String bindUrl;
    public String ignoreUrl;
    public String mes;

    public static final Parcelable.Creator<PassportResult> CREATOR = new PassportResultCreator();

    public PassportResult() {
    }

    public PassportResult(Parcel in) {
        // Status is read as one byte where any non-zero value means true, matching the 1 or 0 that
        // writeToParcel writes.
        status = in.readByte() != 0;
        type = in.readInt();
        // The four URLs and the message are strings that may each be null, because Parcel string
        // reads and writes keep null.
        url = in.readString();
        webUrl = in.readString();
        bindUrl = in.readString();
        ignoreUrl = in.readString();
        mes = in.readString();
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public String getIgnoreUrl() {
        return ignoreUrl;
    }

    public void setIgnoreUrl(String ignoreUrl) {
        this.ignoreUrl = ignoreUrl;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor. Inserting a field in only one of the two places
        // would shift every later read.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(webUrl);
        dest.writeString(bindUrl);
        dest.writeString(ignoreUrl);
        dest.writeString(mes);
    }
}
