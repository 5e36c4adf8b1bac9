/*
 * Adds a local-file time and a value named string to the parent image, and carries both across
 * screens by appending them after the parent's parcel data. Reading and writing follow the same
 * order: parent first, then the long, then the string.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.NoteImageCreator;
import com.elnoren.mobile.group.TopicImage;
import java.io.Serializable;

/**
 * NoteImage bean, filled from the server JSON and passed between screens: a TopicImage that also
 * knows when its local file was taken.
 */
public class NoteImage extends TopicImage implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NoteImage> CREATOR = new NoteImageCreator();

    private long localFileTime;
    private String string;

    public NoteImage() {
    }

    /**
     * Must call super(in) before its own reads, because writeToParcel writes the parent's data
     * first. Reading localFileTime first would take parent data as the long.
     */
    public NoteImage(Parcel in) {
        super(in);
        localFileTime = in.readLong();
        string = in.readString();
    }

    public long getLocalFileTime() {
        return localFileTime;
    }

    public String getString() {
        return string;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(localFileTime);
        dest.writeString(string);
    }

    public void setLocalFileTime(long localFileTime) {
        this.localFileTime = localFileTime;
    }
}
