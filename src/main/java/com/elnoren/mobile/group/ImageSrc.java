/*
 * Describes an image in one of three forms, a URL string, a drawable resource id or an in-memory
 * Bitmap, and carries all three through a Parcel. writeToParcel writes url, resouceId and image in
 * that order, and the Parcel constructor reads them in the same order.
 */
package com.elnoren.mobile.group;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.ImageSrcCreator;

/**
 * 图片资源的封装：可能是URL、本地资源或内存中的位图
 */
public class ImageSrc implements Parcelable {
    // 云图片资源的URL 或者 缩略图路径URl
    public String url; 
    // 本地资源 R.drawable.image
    public int resouceId;
    // 内存中的位图
    public Bitmap image;

    public static final Creator<ImageSrc> CREATOR = new ImageSrcCreator();

    public ImageSrc() {}

    public Bitmap getImage() {
        return image;
    }

    public int getResouceId() {
        return resouceId;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setResouceId(int resouceId) {
        this.resouceId = resouceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.resouceId);
        // Bitmap is itself Parcelable, so its pixel data is copied into the parcel; a large bitmap
        // makes the parcel correspondingly large.
        dest.writeParcelable(this.image, flags);
    }

    public ImageSrc(Parcel in) {
        this.url = in.readString();
        this.resouceId = in.readInt();
        // A null image at write time reads back as null here, so callers must check which of the
        // three forms is actually filled.
        this.image = in.readParcelable(Bitmap.class.getClassLoader());
    }

}
