package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.creator.NetResourceCreator;
import java.io.Serializable;

/**
 * NetResource bean, filled from the server JSON and passed between screens.
 */
public class NetResource implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<NetResource> CREATOR = new NetResourceCreator();

    private boolean folder;
    private int resId;
    private String resourceName;
    private boolean selected;
    private int resourceIcon;

    public NetResource() {
    }

    public NetResource(Parcel in) {
        folder = in.readByte() != 0;
        resId = in.readInt();
        resourceName = in.readString();
        selected = in.readByte() != 0;
        resourceIcon = in.readInt();
    }

    public boolean isFolder() {
        return folder;
    }

    public int getResId() {
        return resId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeInt(resId);
        dest.writeString(resourceName);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(resourceIcon);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
