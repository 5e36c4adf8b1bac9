/*
 * Holds one note item: its ids, local and remote file locations, thumbnail path, size, status,
 * kind, note info, text content, start and end time strings, upload percentage and playing state.
 * It can travel inside an Android Parcel or through Java serialization. In the Parcel form, the
 * constructor reads the seventeen fields back in exactly the order writeToParcel writes them. Any
 * field that is added, removed or moved must therefore change in both places at once. The nested
 * Type enum converts the item's kind to and from an integer, with OTHER for any unknown number.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.creator.VoiceNoteItemCreator;
import java.io.Serializable;

/**
 * VoiceNoteItem bean, filled from the server JSON and passed between screens.
 */
public class VoiceNoteItem implements Parcelable, Serializable {

    /**
     * Java serialization compares this id when reading, so changing it makes previously serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds this public static field by name when unparceling, and the
     * VoiceNoteItemCreator instance it holds builds the object.
     */
    public static final Parcelable.Creator<VoiceNoteItem> CREATOR = new VoiceNoteItemCreator();

    private String id;
    private boolean liveRecord;
    private String fileName;
    private String localFileUrl;
    private String localThumbFileUrl;
    private long fileSize;
    private int statu;
    /**
     * Parcelled with writeSerializable, which works because every enum is Serializable; a null
     * fileType travels as null.
     */
    private Type fileType;
    private NoteInfo noteInfo;
    private String fileContent;
    private String fileUrl;
    private String resId;
    private String startTime;
    private String endTime;
    private int uploadPercent;
    private boolean playing;
    private String suffix;

    public VoiceNoteItem() {
    }

    /**
     * Reads fields strictly in writeToParcel's order; the two booleans are restored from single
     * bytes, where any non-zero byte means true.
     */
    public VoiceNoteItem(Parcel in) {
        id = in.readString();
        liveRecord = in.readByte() != 0;
        fileName = in.readString();
        localFileUrl = in.readString();
        localThumbFileUrl = in.readString();
        fileSize = in.readLong();
        statu = in.readInt();
        // readSerializable returns the matching enum constant, because enum deserialization
        // resolves constants by name, so the cast matches what writeSerializable stored.
        fileType = (Type) in.readSerializable();
        // readValue needs a class loader to recreate the NoteInfo object, so it is given the
        // loader that loaded VoiceNoteItem. Whatever writeValue stored, including null, comes back
        // through this call.
        noteInfo = (NoteInfo) in.readValue(getClass().getClassLoader());
        fileContent = in.readString();
        fileUrl = in.readString();
        resId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        uploadPercent = in.readInt();
        playing = in.readByte() != 0;
        suffix = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveRecord(boolean liveRecord) {
        this.liveRecord = liveRecord;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    public void setLocalFileUrl(String localFileUrl) {
        this.localFileUrl = localFileUrl;
    }

    public String getLocalThumbFileUrl() {
        return localThumbFileUrl;
    }

    public void setLocalThumbFileUrl(String localThumbFileUrl) {
        this.localThumbFileUrl = localThumbFileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public Type getFileType() {
        return fileType;
    }

    public void setFileType(Type fileType) {
        this.fileType = fileType;
    }

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (liveRecord ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(localFileUrl);
        dest.writeString(localThumbFileUrl);
        dest.writeLong(fileSize);
        dest.writeInt(statu);
        dest.writeSerializable(fileType);
        dest.writeValue(noteInfo);
        dest.writeString(fileContent);
        dest.writeString(fileUrl);
        dest.writeString(resId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(uploadPercent);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeString(suffix);
    }

    /** Kind of a note item; its value is the item's view type and the server's file type. */
    public enum Type {
        DEFAULT(0),
        TEXT(1),
        IMAGE(2),
        VOICE(3),
        VIDEO(4),
        DOCUMENT(5),
        TITLE(6),
        DIVIDER(7),
        KEYPOINT(8),
        DOUBT(9),
        TASK(10),
        FAVOUR(11),
        UNFAVOUR(12),
        PHRASE(13),
        CANVAS(14),
        SUBJECT(15),
        FOLDER(16),
        USER(17),
        NEW_NOTE(18),
        ELNOREN_NOTE(19),
        ELNOREN_BOOKS(20),
        TEST_LIBRARY(21),
        OTHER(22);

        /**
         * The number stored with each constant. getTypeEnum matches on this, not on declaration
         * position, so lookups depend only on these numbers.
         */
        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with the given value, OTHER when none matches. */
        public static Type getTypeEnum(int value) {
            // Linear scan over all 23 constants: for example, 4 returns VIDEO, while -1 or 99 fall
            // through to OTHER, the same result as an exact 22.
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return OTHER;
        }
    }
}
