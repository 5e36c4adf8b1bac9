/*
 * Extends TopicImage with three int fields for image preview and parcels them after the parent's
 * data. writeToParcel calls super.writeToParcel first and then appends getOriginSize, edit and
 * showReview. The Parcel constructor calls super(in) first, so TopicImage consumes its part of the
 * parcel before these three ints are read in the same order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.CommenImageCreator2;

/**
 * 图片预览所需的图片数据
 */
public class PreviewImageItem extends TopicImage {
    public static final Parcelable.Creator<CommenImage> CREATOR = new CommenImageCreator2();

    public int getOriginSize;
    public int edit;
    public int showReview;

    public PreviewImageItem() {
    }

    public int getEdit() {
        return edit;
    }

    public int getGetOriginSize() {
        return getOriginSize;
    }

    public int getShowReview() {
        return showReview;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setGetOriginSize(int getOriginSize) {
        this.getOriginSize = getOriginSize;
    }

    public void setShowReview(int showReview) {
        this.showReview = showReview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first because the Parcel constructor expects super(in) to
        // leave the read position exactly at these three ints.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.getOriginSize);
        dest.writeInt(this.edit);
        dest.writeInt(this.showReview);
    }

    public PreviewImageItem(Parcel in) {
        // Reads TopicImage's fields before the three below; reordering would make them read the
        // parent's data as their own.
        super(in);
        this.getOriginSize = in.readInt();
        this.edit = in.readInt();
        this.showReview = in.readInt();
    }
}
