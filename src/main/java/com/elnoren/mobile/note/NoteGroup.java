/*
 * Holds a group's name, int id and string groupId and passes them as a Parcelable or through Java
 * serialization. They are written and read in the order name, id, groupId.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.NoteGroupCreator;
import java.io.Serializable;

/**
 * NoteGroup bean, filled from the server JSON and passed between screens.
 */
public class NoteGroup implements Parcelable, Serializable {

    /**
     * Kept fixed so that groups serialized earlier can still be read. A different value makes
     * reading them throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NoteGroup> CREATOR = new NoteGroupCreator();

    private String name;
    private int id;
    private String groupId;

    public NoteGroup() {
    }

    /**
     * Sets only id and name, so groupId stays null until setGroupId is called.
     */
    public NoteGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public NoteGroup(Parcel in) {
        name = in.readString();
        id = in.readInt();
        groupId = in.readString();
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(groupId);
    }

    public void setName(String name) {
        this.name = name;
    }
}
