/*
 * Parcelable holder for one upload a page requested: six strings, each with a getter and setter,
 * none checked or parsed here.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.readsubject.UploadInfoCreator;

/**
 * An upload a page asked for (CLIENT_PROXY_UPLOADFILE): where it goes, which kind of file the
 * picker accepts, the form fields and headers as JSON, the form name of the file part, and the
 * uuid that tags the upload's events to the page.
 */
public class UploadInfo implements Parcelable {

    public static final Creator<UploadInfo> CREATOR = new UploadInfoCreator();

    private String url;
    private String acceptType;
    /**
     * Kept as the raw JSON text, like headJson; nothing in this class parses either of them.
     */
    private String textJsonFiled;
    private String fileName;
    private String headJson;
    private String uuid;

    public UploadInfo() {
    }

    /**
     * The order must match writeToParcel exactly: url, acceptType, textJsonFiled, fileName,
     * headJson, uuid. Since all six are strings, a mismatch silently swaps values instead of
     * failing.
     */
    public UploadInfo(Parcel in) {
        url = in.readString();
        acceptType = in.readString();
        textJsonFiled = in.readString();
        fileName = in.readString();
        headJson = in.readString();
        uuid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(acceptType);
        dest.writeString(textJsonFiled);
        dest.writeString(fileName);
        dest.writeString(headJson);
        dest.writeString(uuid);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAcceptType() {
        return acceptType;
    }

    public void setAcceptType(String acceptType) {
        this.acceptType = acceptType;
    }

    public String getTextJsonFiled() {
        return textJsonFiled;
    }

    public void setTextJsonFiled(String textJsonFiled) {
        this.textJsonFiled = textJsonFiled;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getHeadJson() {
        return headJson;
    }

    public void setHeadJson(String headJson) {
        this.headJson = headJson;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
