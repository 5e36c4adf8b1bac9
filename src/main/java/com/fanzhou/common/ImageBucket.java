/*
 * Describes one album folder for the picker and carries it between screens in a Parcel. The Parcel
 * constructor reads fields in the order `writeToParcel` writes them: id, name, count, then the
 * ImageItem list through ImageItem's CREATOR. Decoding goes through the external
 * ImageBucketCreator.
 */
package com.fanzhou.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ui.popup.ImageBucketCreator;

/**
 * A folder of pictures on the device as the album picker lists it: its id and name, how many
 * pictures it holds and the pictures themselves.
 */
public class ImageBucket implements Parcelable {

    public static final Creator<ImageBucket> CREATOR = new ImageBucketCreator();

    private String bucketId;
    private String bucketName;
    /**
     * Stored on its own, not taken from `imageList`, so the two can disagree.
     */
    private int count;
    private List<ImageItem> imageList;

    public ImageBucket() {
    }

    public ImageBucket(Parcel in) {
        bucketId = in.readString();
        bucketName = in.readString();
        count = in.readInt();
        // The no-argument constructor leaves the list null, while one read from a Parcel starts
        // from a new list.
        imageList = new ArrayList<>();
        in.readTypedList(imageList, ImageItem.CREATOR);
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeInt(count);
        dest.writeTypedList(imageList);
    }
}
