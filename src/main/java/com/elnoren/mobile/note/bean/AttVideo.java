/*
 * Holds a video attached to a note: ids, sizes, title, type, local path, status, server and cover
 * urls, creation time, frame size and a title-edited flag. Its only behaviour is parcelling, where
 * the Parcel constructor and writeToParcel walk the same fifteen fields in the same order.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.AttVideoCreator;
import java.io.Serializable;

/**
 * AttVideo bean, filled from the server JSON and passed between screens.
 */
public class AttVideo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttVideo> CREATOR = new AttVideoCreator();

    /**
     * A value separate from objectId, and the first one in the parcel.
     */
    private String objectId2;
    /**
     * videoLength and fileLength are separate longs. Neither is derived from the other, so each
     * must be set on its own.
     */
    private long videoLength;
    private long fileLength;
    private String fileTitle;
    private String type;
    private String file_path;
    /**
     * status, videoWidth and videoHeight have setters but no getters here, yet their values still
     * travel through the parcel.
     */
    private int status;
    private String resid;
    private String url;
    private String objectId;
    private String coverUrl;
    private long createTime;
    private int videoWidth;
    private int videoHeight;
    /**
     * An int rather than a boolean, so it is written with writeInt like the other ints and read
     * back with readInt.
     */
    private int titleEdited;

    public AttVideo() {
    }

    /**
     * The read order must mirror writeToParcel exactly, because Parcel values carry no names. For
     * example, if only one method moved createTime after videoWidth, the reader would build
     * createTime from videoWidth's int and half of the real long, and every later field would be
     * misread.
     */
    public AttVideo(Parcel in) {
        objectId2 = in.readString();
        videoLength = in.readLong();
        fileLength = in.readLong();
        fileTitle = in.readString();
        type = in.readString();
        file_path = in.readString();
        status = in.readInt();
        resid = in.readString();
        url = in.readString();
        objectId = in.readString();
        coverUrl = in.readString();
        createTime = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        titleEdited = in.readInt();
    }

    public String getObjectId2() {
        return objectId2;
    }

    public void setObjectId2(String objectId2) {
        this.objectId2 = objectId2;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write pairs with one read in the Parcel constructor. A new field must go at the same
     * position in both methods; the end is simplest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId2);
        dest.writeLong(videoLength);
        dest.writeLong(fileLength);
        dest.writeString(fileTitle);
        dest.writeString(type);
        dest.writeString(file_path);
        dest.writeInt(status);
        dest.writeString(resid);
        dest.writeString(url);
        dest.writeString(objectId);
        dest.writeString(coverUrl);
        dest.writeLong(createTime);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(titleEdited);
    }

    public int getTitleEdited() {
        return titleEdited;
    }

    public void setTitleEdited(int titleEdited) {
        this.titleEdited = titleEdited;
    }
}
