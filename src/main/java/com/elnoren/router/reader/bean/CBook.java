package com.elnoren.router.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.router.parcel.CBookCreator;

/**
 * CBook bean, filled from the server JSON and passed between screens.
 */
public class CBook implements Parcelable {

    public static final Parcelable.Creator<CBook> CREATOR = new CBookCreator();

    private String format;
    private String ssid;
    private String path;
    private String id;
    private String unzipPath;
    private String title;

    public CBook() {
    }

    public CBook(Parcel in) {
        format = in.readString();
        ssid = in.readString();
        path = in.readString();
        id = in.readString();
        unzipPath = in.readString();
        title = in.readString();
    }

    public String getFormat() {
        return format;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(format);
        dest.writeString(ssid);
        dest.writeString(path);
        dest.writeString(id);
        dest.writeString(unzipPath);
        dest.writeString(title);
    }
}
