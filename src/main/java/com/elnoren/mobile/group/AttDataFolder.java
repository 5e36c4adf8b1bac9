/*
 * Carries a folder id and name as a Parcelable. There are no getters or setters, so in this class
 * the two values are set only through the Parcel constructor.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.AttDataFolderCreator;

/**
 * A data folder sent as an attachment (its id and name), filled from the server JSON.
 */
public class AttDataFolder implements Parcelable {

    public static final Parcelable.Creator<AttDataFolder> CREATOR = new AttDataFolderCreator();

    private String folderId;
    private String folderName;

    public AttDataFolder() {
    }

    /**
     * Reads folderId, then folderName, matching writeToParcel.
     */
    public AttDataFolder(Parcel in) {
        folderId = in.readString();
        folderName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderId);
        dest.writeString(folderName);
    }
}
