/*
 * Five plain strings with getters and setters and no checks. Any of them may be null, and a null
 * stays null across a parcel trip.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.FileRelationCreator;
import java.io.Serializable;

/**
 * Links a media file's server url, crc and object id to its local copy.
 */
public class FileRelation implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<FileRelation> CREATOR = new FileRelationCreator();

    private String url;
    private String crc;
    private String objectid;
    private String localPath;
    /**
     * Kept separately from localPath, and nothing here derives one from the other.
     */
    private String suffix;

    public FileRelation() {
    }

    /**
     * All five values are strings, so a read order that drifts from writeToParcel never fails; it
     * silently swaps values. For example, reading objectid before crc would return the crc from
     * getObjectid() and the object id from getCrc().
     */
    public FileRelation(Parcel in) {
        url = in.readString();
        crc = in.readString();
        objectid = in.readString();
        localPath = in.readString();
        suffix = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(crc);
        dest.writeString(objectid);
        dest.writeString(localPath);
        dest.writeString(suffix);
    }
}
