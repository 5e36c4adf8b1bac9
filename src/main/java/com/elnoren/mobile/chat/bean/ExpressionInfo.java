/*
 * Holds a resource id and name, an item resource id and a description. It can be carried either as
 * a Parcel, with fields written and read in the same order, or by Java serialization.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.chat.model.ExpressionInfoCreator;
import java.io.Serializable;

/**
 * ExpressionInfo bean, filled from the server JSON and passed between screens.
 */
public class ExpressionInfo implements Parcelable, Serializable {

    /**
     * Fixed at 1L so serialized copies stay readable by this class as long as the field set stays
     * compatible; Java checks it on deserialization.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ExpressionInfo> CREATOR = new ExpressionInfoCreator();

    private int resId;
    private String resName;
    private int itemResId;
    private String description;

    public ExpressionInfo() {
    }

    /**
     * Reads resId, resName, itemResId and description in the order writeToParcel writes them. A
     * change to one side must be made on the other too.
     */
    public ExpressionInfo(Parcel in) {
        resId = in.readInt();
        resName = in.readString();
        itemResId = in.readInt();
        description = in.readString();
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getItemResId() {
        return itemResId;
    }

    public void setItemResId(int itemResId) {
        this.itemResId = itemResId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        dest.writeString(resName);
        dest.writeInt(itemResId);
        dest.writeString(description);
    }
}
