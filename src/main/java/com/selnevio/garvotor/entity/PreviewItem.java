package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.creator.PreviewItemCreator;
import java.io.Serializable;

/**
 * PreviewItem bean, filled from the server JSON and passed between screens.
 */
public class PreviewItem implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<PreviewItem> CREATOR = new PreviewItemCreator();

    private int fileType;
    private String localUrl;
    private String url;
    private String title;
    private int filesize;
    private int noteTypeValue;

    public PreviewItem() {
    }

    public PreviewItem(Parcel in) {
        fileType = in.readInt();
        localUrl = in.readString();
        url = in.readString();
        title = in.readString();
        filesize = in.readInt();
        noteTypeValue = in.readInt();
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getFilesize() {
        return filesize;
    }

    public int getNoteTypeValue() {
        return noteTypeValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeString(localUrl);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(filesize);
        dest.writeInt(noteTypeValue);
    }
}
