/*
 * Carries an editor update's download URL, version number and file size, with getters and setters,
 * through a Parcel in the order URL, version, size.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.EditorUpdateResponseCreator;

public class EditorUpdateResponse implements Parcelable {
    public String downloadUrl;
    public int version;
    public long fileSize;

    public final static Parcelable.Creator<EditorUpdateResponse> CREATOR = new EditorUpdateResponseCreator();

    public EditorUpdateResponse() {}

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.version);
        dest.writeLong(this.fileSize);
    }

    /**
     * The read order must match writeToParcel exactly: a string, then an int, then a long.
     * Swapping the int and long reads would misalign the size.
     */
    public EditorUpdateResponse(Parcel in) {
        this.downloadUrl = in.readString();
        this.version = in.readInt();
        this.fileSize = in.readLong();
    }
}
