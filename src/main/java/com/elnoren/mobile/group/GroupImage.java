/*
 * Holds the full and small image addresses of a group logo together with their pixel sizes, as a
 * Serializable and a Parcelable. The Parcel constructor reads URL, width, height, small URL, small
 * width and small height in the order writeToParcel writes them. The sizes have setters but no
 * getters here, so in the code shown they only travel with the object; every size is 0 on a
 * default instance.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.GroupImageCreator;

import java.io.Serializable;

/**
 * A group's logo as the server sends it ("logo_img"): the full image and its small version, each
 * with its size in pixels.
 */
public class GroupImage implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<GroupImage> CREATOR = new GroupImageCreator();

    private String imgUrl;
    private int width;
    private int height;
    private String litimg;
    private int litWidth;
    private int litHeight;

    public GroupImage() {
    }

    /**
     * Reordering these reads without the same change in writeToParcel would put sizes into the
     * wrong fields.
     */
    public GroupImage(Parcel in) {
        imgUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        litimg = in.readString();
        litWidth = in.readInt();
        litHeight = in.readInt();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLitimg() {
        return litimg;
    }

    public void setLitimg(String litimg) {
        this.litimg = litimg;
    }

    public void setLitWidth(int litWidth) {
        this.litWidth = litWidth;
    }

    public void setLitHeight(int litHeight) {
        this.litHeight = litHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(litimg);
        dest.writeInt(litWidth);
        dest.writeInt(litHeight);
    }
}
