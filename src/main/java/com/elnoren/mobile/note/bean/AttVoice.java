/*
 * Holds a voice recording attached to a note: creation time, file and voice lengths, server url,
 * two object ids, title, local path, a title-edited flag, source id, status and type. Parcelling
 * walks these twelve fields in one fixed order.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.AttVoiceCreator;
import java.io.Serializable;

/**
 * AttVoice bean, filled from the server JSON and passed between screens.
 */
public class AttVoice implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttVoice> CREATOR = new AttVoiceCreator();

    /**
     * Three longs come first in the parcel, then strings and ints interleaved. Both sides follow
     * createTime, fileLength, voiceLength, url, objectId, objectId2, fileTitle, local_Path,
     * titleEdited, sourceId, status, type.
     */
    private long createTime;
    private long fileLength;
    private long voiceLength;
    /**
     * url and createTime have setters but no getters here, yet both are written to the parcel.
     */
    private String url;
    private String objectId;
    private String objectId2;
    private String fileTitle;
    private String local_Path;
    private int titleEdited;
    private String sourceId;
    private int status;
    private String type;

    public AttVoice() {
    }

    /**
     * Because reads are positional, a mismatch between two strings fails silently. Swapping
     * objectId and objectId2 in only one method would return each id in the other's field, while
     * mixing up an int and a string would misread every later value.
     */
    public AttVoice(Parcel in) {
        createTime = in.readLong();
        fileLength = in.readLong();
        voiceLength = in.readLong();
        url = in.readString();
        objectId = in.readString();
        objectId2 = in.readString();
        fileTitle = in.readString();
        local_Path = in.readString();
        // titleEdited and status are read as ints, so changing either to a boolean means changing
        // the matching write too.
        titleEdited = in.readInt();
        sourceId = in.readString();
        status = in.readInt();
        type = in.readString();
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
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

    public String getObjectId2() {
        return objectId2;
    }

    public void setObjectId2(String objectId2) {
        this.objectId2 = objectId2;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getLocal_Path() {
        return local_Path;
    }

    public void setLocal_Path(String local_Path) {
        this.local_Path = local_Path;
    }

    public int getTitleEdited() {
        return titleEdited;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeLong(fileLength);
        dest.writeLong(voiceLength);
        dest.writeString(url);
        dest.writeString(objectId);
        dest.writeString(objectId2);
        dest.writeString(fileTitle);
        dest.writeString(local_Path);
        dest.writeInt(titleEdited);
        dest.writeString(sourceId);
        dest.writeInt(status);
        dest.writeString(type);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleEdited(int titleEdited) {
        this.titleEdited = titleEdited;
    }
}
