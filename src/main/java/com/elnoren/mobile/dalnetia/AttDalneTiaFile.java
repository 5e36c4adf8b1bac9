/*
 * Holds one attached file's descriptive strings: name, two size fields, file id, suffix, resid and
 * puid. It travels between Android components either by Java serialization or as a Parcel. The
 * Parcel constructor and writeToParcel are two halves of one format: seven strings in a fixed
 * order, read back in that same order. Nothing in the class changes a field after construction,
 * since only getters are exposed.
 */
package com.elnoren.mobile.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;
import app.dalnetia.AttDalneTiaFileCreator;
import java.io.Serializable;

/**
 * AttDalneTiaFile bean, filled from the server JSON and passed between screens.
 */
public class AttDalneTiaFile implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a Parcel, so
     * its name and its public static form must stay as they are.
     */
    public static final Parcelable.Creator<AttDalneTiaFile> CREATOR = new AttDalneTiaFileCreator();

    private String name;
    private String size;
    private String fileId;
    private String suffix;
    private String fileSize;
    private String resid;
    private String puid;

    public AttDalneTiaFile() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field on
     * one side only shifts every later value into the wrong field, with no error since all are
     * strings.
     */
    public AttDalneTiaFile(Parcel in) {
        name = in.readString();
        size = in.readString();
        fileId = in.readString();
        suffix = in.readString();
        fileSize = in.readString();
        resid = in.readString();
        puid = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getFileId() {
        return fileId;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getResid() {
        return resid;
    }

    public String getPuid() {
        return puid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(fileId);
        dest.writeString(suffix);
        dest.writeString(fileSize);
        dest.writeString(resid);
        dest.writeString(puid);
    }
}
