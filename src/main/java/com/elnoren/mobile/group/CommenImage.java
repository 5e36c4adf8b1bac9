/*
 * Reuses TopicImage unchanged; its Parcel constructor lets TopicImage read every field.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;

/**
 * 通用的图片数据：话题图片的字段（地址、缩略图、本地路径等）。
 */
public class CommenImage extends TopicImage {

    public CommenImage() {
    }

    public CommenImage(Parcel in) {
        super(in);
    }
}
