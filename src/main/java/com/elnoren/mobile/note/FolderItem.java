/*
 * An item with no state that can still be passed as a Parcelable or a Serializable. It writes
 * nothing to a parcel and reads nothing back, so both sides must stay empty together.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.FolderItemCreator;
import java.io.Serializable;

/**
 * FolderItem bean, passed between screens.
 */
public class FolderItem implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<FolderItem> CREATOR = new FolderItemCreator();


    public FolderItem() {
    }

    public FolderItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
