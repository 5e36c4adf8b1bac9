/*
 * Holds one upload entry (item and note ids, a local file path, a status number, two flags and an
 * order value) and carries it between components through an Android Parcel or through Java
 * serialization. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them, so the two must always change together.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.creator.UploadTaskCreator;
import java.io.Serializable;

/**
 * UploadTask bean, filled from the server JSON and passed between screens.
 */
public class UploadTask implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this public static field by name when it rebuilds an UploadTask from a
     * Parcel, and the UploadTaskCreator it holds is the factory used for that.
     */
    public static final Parcelable.Creator<UploadTask> CREATOR = new UploadTaskCreator();

    private String itemId;
    private String noteId;
    private String localFilePath;
    private int statu;
    private boolean noteAudioFlag;
    private boolean partAudio;
    private int order;

    public UploadTask() {
    }

    /**
     * Reads the seven fields in the same order writeToParcel writes them; a different order would
     * put, for example, the note id into itemId. Each boolean comes back from a single byte, and
     * any non-zero byte means true.
     */
    public UploadTask(Parcel in) {
        itemId = in.readString();
        noteId = in.readString();
        localFilePath = in.readString();
        statu = in.readInt();
        noteAudioFlag = in.readByte() != 0;
        partAudio = in.readByte() != 0;
        order = in.readInt();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public boolean isNoteAudioFlag() {
        return noteAudioFlag;
    }

    public void setNoteAudioFlag(boolean noteAudioFlag) {
        this.noteAudioFlag = noteAudioFlag;
    }

    public boolean isPartAudio() {
        return partAudio;
    }

    public void setPartAudio(boolean partAudio) {
        this.partAudio = partAudio;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(noteId);
        dest.writeString(localFilePath);
        dest.writeInt(statu);
        dest.writeByte((byte) (noteAudioFlag ? 1 : 0));
        dest.writeByte((byte) (partAudio ? 1 : 0));
        dest.writeInt(order);
    }
}
