/*
 * Describes a row of the "audiotask" table, mapped through the DbTable and DbColumn annotations,
 * that can also travel in a Parcel. writeToParcel and the Parcel constructor handle the six fields
 * in the same order: four strings, then the int statu, then the last string.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.common.db.orm.annotation.DbColumn;
import app.core.common.db.orm.annotation.DbTable;
import app.model.creator.AudioTaskCreator;

@DbTable(name = "audiotask")
public class AudioTask implements Parcelable {
    /**
     * isId marks audioId as the key column of the table.
     */
    @DbColumn(name = "audioId", isId = true)
    public String audioId;
    @DbColumn(name = "noteId")
    public String noteId;
    @DbColumn(name = "localFilePath")
    public String localFilePath;
    @DbColumn(name = "createTime")
    public String createTime;
    /**
     * statu is a plain int; no set of allowed values is defined in this class.
     */
    @DbColumn(name = "statu")
    public int statu;
    @DbColumn(name = "localPcmFilePath")
    public String localPcmFilePath;

    /**
     * The no-argument constructor leaves every String field null and statu at 0.
     */
    public AudioTask() {

    }


    public String getAudioId() {
        return audioId;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatu() {
        return statu;
    }

    public String getLocalPcmFilePath() {
        return localPcmFilePath;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public void setLocalPcmFilePath(String localPcmFilePath) {
        this.localPcmFilePath = localPcmFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parceled form: the Parcel constructor reads audioId, noteId,
        // localFilePath, createTime, statu and localPcmFilePath in exactly this order, so adding
        // or moving a field means changing both places together.
        parcel.writeString(audioId);
        parcel.writeString(noteId);
        parcel.writeString(localFilePath);
        parcel.writeString(createTime);
        parcel.writeInt(statu);
        parcel.writeString(localPcmFilePath);
    }

    /**
     * A string written as null is read back as null.
     */
    public AudioTask(Parcel in) {
        audioId = in.readString();
        noteId = in.readString();
        localFilePath = in.readString();
        createTime = in.readString();
        statu = in.readInt();
        localPcmFilePath = in.readString();
    }

    /**
     * CREATOR is provided by AudioTaskCreator rather than by a nested class.
     */
    public static final Creator<AudioTask> CREATOR = new AudioTaskCreator();
}
