package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.NoteImageCreator;
import java.io.Serializable;

/**
 * NoteImage bean, filled from the server JSON and passed between screens.
 */
public class NoteImage implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NoteImage> CREATOR = new NoteImageCreator();

    private String localPath;
    private String imgUrl;
    private int width;
    private int height;
    private String litimg;
    private String code;
    private long localFileTime;
    private int litWidth;
    private int litHeight;
    private String string;
    private int position;
    private boolean uploadOriginal;

    public NoteImage() {
    }

    public NoteImage(Parcel in) {
        localPath = in.readString();
        imgUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        litimg = in.readString();
        code = in.readString();
        localFileTime = in.readLong();
        litWidth = in.readInt();
        litHeight = in.readInt();
        string = in.readString();
        position = in.readInt();
        uploadOriginal = in.readByte() != 0;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLitimg() {
        return litimg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getLocalFileTime() {
        return localFileTime;
    }

    public int getLitWidth() {
        return litWidth;
    }

    public int getLitHeight() {
        return litHeight;
    }

    public String getString() {
        return string;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUploadOriginal(boolean uploadOriginal) {
        this.uploadOriginal = uploadOriginal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(imgUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(litimg);
        dest.writeString(code);
        dest.writeLong(localFileTime);
        dest.writeInt(litWidth);
        dest.writeInt(litHeight);
        dest.writeString(string);
        dest.writeInt(position);
        dest.writeByte((byte) (uploadOriginal ? 1 : 0));
    }

    public void setLocalFileTime(long localFileTime) {
        this.localFileTime = localFileTime;
    }
}
