/*
 * Holds a notebook reference as two strings, uuid and notebookId, and carries it as a Parcelable.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.SourceNotebookCreator;

/**
 * Parcelable reference to a notebook the source is shared into, by notebook id and uuid.
 */
public class SourceNotebook implements Parcelable {

    public static final Parcelable.Creator<SourceNotebook> CREATOR = new SourceNotebookCreator();

    private String uuid;
    private String notebookId;

    public SourceNotebook() {
    }

    /**
     * Reads uuid before notebookId, the order in which writeToParcel writes them. Because both
     * values are strings, swapping the order on either side would silently exchange them with no
     * error.
     */
    public SourceNotebook(Parcel in) {
        uuid = in.readString();
        notebookId = in.readString();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNotebookId() {
        return notebookId;
    }

    public void setNotebookId(String notebookId) {
        this.notebookId = notebookId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(notebookId);
    }
}
