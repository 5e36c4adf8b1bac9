/*
 * Holds an attachment's name, size, type and object id and carries them through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: the size int first,
 * then the three strings.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.AttDababaseCreator;

public class AttDababase implements Parcelable {

    public String dataName;// 附件名称
    public int dataSize;// 附件大小
    public String dataType;// 附件类型
    public String objectid;// 附件objectid

    /**
     * Android looks up this field to rebuild instances from a Parcel; the creator is a separate
     * class.
     */
    public final static Parcelable.Creator<AttDababase> CREATOR = new AttDababaseCreator();

    public AttDababase() {}

    public String getDataName() {
        return dataName;
    }

    /**
     * The int size is widened to float here, while the setter and the parcel use int.
     */
    public float getDataSize() {
        return dataSize;
    }

    public String getDataType() {
        return dataType;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataSize);
        dest.writeString(dataName);
        dest.writeString(dataType);
        dest.writeString(objectid);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side would shift every
     * field.
     */
    public AttDababase(Parcel in) {
        this.dataSize = in.readInt();
        this.dataName = in.readString();
        this.dataType = in.readString();
        this.objectid = in.readString();
    }
}
