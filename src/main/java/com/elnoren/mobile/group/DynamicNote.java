/*
 * Holds one recommended note as four strings naming the note and its notebook, and moves it
 * through a Parcel. writeToParcel writes cid, title, notebookCid and notebookName in that order,
 * and the Parcel constructor, used by CREATOR, reads them back in the same order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A note recommended in the dynamic list, with the notebook it is in.
 */
public class DynamicNote implements Parcelable {

    public static final Parcelable.Creator<DynamicNote> CREATOR = new Parcelable.Creator<DynamicNote>() {
        @Override
        public DynamicNote createFromParcel(Parcel in) {
            return new DynamicNote(in);
        }

        @Override
        public DynamicNote[] newArray(int size) {
            return new DynamicNote[size];
        }
    };

    private String cid;
    private String title;
    private String notebookCid;
    private String notebookName;

    public DynamicNote() {
    }

    /**
     * Reads must mirror writeToParcel exactly, because a Parcel carries no field names; swapping
     * two reads here would silently put the title into cid. Null strings come back as null.
     */
    public DynamicNote(Parcel in) {
        cid = in.readString();
        title = in.readString();
        notebookCid = in.readString();
        notebookName = in.readString();
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotebookCid() {
        return notebookCid;
    }

    public void setNotebookCid(String notebookCid) {
        this.notebookCid = notebookCid;
    }

    public String getNotebookName() {
        return notebookName;
    }

    public void setNotebookName(String notebookName) {
        this.notebookName = notebookName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(title);
        dest.writeString(notebookCid);
        dest.writeString(notebookName);
    }
}
