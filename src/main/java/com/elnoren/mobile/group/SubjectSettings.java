/*
 * Holds a source config, a free-form config string and an int level. It can travel by Java
 * serialization or through a Parcel, and the Parcel constructor reads back exactly what
 * writeToParcel wrote, in the same order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.SubjectSettingsCreator;
import java.io.Serializable;

/**
 * SubjectSettings bean, filled from the server JSON and passed between screens.
 */
public class SubjectSettings implements Parcelable, Serializable {

    /**
     * Changing this value stops objects serialized with the current value from being read back,
     * because Java serialization rejects a UID that does not match.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SubjectSettings> CREATOR = new SubjectSettingsCreator();

    private SourceConfig sourceConfig;
    private String otherConfig;
    private int level;

    public SubjectSettings() {
    }

    public SubjectSettings(Parcel in) {
        // writeValue stores a type tag before the value, so a null sourceConfig comes back as
        // null; the cast assumes the tag named a SourceConfig.
        sourceConfig = (SourceConfig) in.readValue(getClass().getClassLoader());
        otherConfig = in.readString();
        level = in.readInt();
    }

    public SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public String getOtherConfig() {
        return otherConfig;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sourceConfig);
        dest.writeString(otherConfig);
        dest.writeInt(level);
    }
}
