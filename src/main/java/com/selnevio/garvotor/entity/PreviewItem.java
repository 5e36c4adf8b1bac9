/*
 * Flattens a note item into what a preview needs: the file type as an int, the local and server
 * addresses, the name, the size and a numeric note type. It is built from a VoiceNoteItem or read
 * back from a Parcel, and it has no setters.
 */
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

    /**
     * The preview of a note's attachment: its type, local and server address, name and size; for a
     * linked note the note's type when it is a number.
     */
    public PreviewItem(VoiceNoteItem item) {
        // A missing file type becomes 0, the same as the field's default.
        fileType = item.getFileType() == null ? 0 : item.getFileType().getValue();
        localUrl = item.getLocalFileUrl();
        url = item.getFileUrl();
        title = item.getFileName();
        // The size is narrowed from the item's value to an int by a plain cast.
        filesize = (int) item.getFileSize();
        // The note type is taken only when the item has note info and that type is all digits. "3"
        // gives 3, while "a3", "-1" or "" leave the value at 0.
        if (item.getNoteInfo() != null && item.getNoteInfo().getNoteType() != null
                && item.getNoteInfo().getNoteType().matches("\\d+")) {
            noteTypeValue = Integer.parseInt(item.getNoteInfo().getNoteType());
        }
    }

    /**
     * Reads in writeToParcel's order: the type, three strings, the size, then the note type.
     */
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
