/*
 * Keeps the type, cid and creator puid of an edit and carries them as a Parcelable or through Java
 * serialization. writeToParcel and the Parcel constructor use the same order, with type first.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.EditRecordCreator;
import java.io.Serializable;

/**
 * EditRecord bean: one edit of a note or note book (type 1) by a user, kept on the device.
 */
public class EditRecord implements Parcelable, Serializable {

    /**
     * Kept fixed so that records already serialized can still be read back. Changing it makes
     * reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<EditRecord> CREATOR = new EditRecordCreator();

    private int type;
    private String cid;
    private String createrPuid;

    public EditRecord() {
    }

    public EditRecord(Parcel in) {
        type = in.readInt();
        cid = in.readString();
        createrPuid = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public void setCreaterPuid(String createrPuid) {
        this.createrPuid = createrPuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(cid);
        dest.writeString(createrPuid);
    }
}
