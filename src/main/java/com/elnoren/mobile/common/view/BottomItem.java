/*
 * Holds one option and carries it through a Parcel: writeToParcel writes the title and the two
 * drawable ids, and the Parcel constructor reads them back in the same order.
 */
package com.elnoren.mobile.common.view;

import android.os.Parcel;
import android.os.Parcelable;

import app.bottomwindow.BottomItemCreator;

/**
 * One option of the bottom options window: its title and the drawables shown left and right of
 * it (-1 for none).
 */
public class BottomItem implements Parcelable {

    /**
     * The static Creator that Android requires to rebuild a BottomItem from a Parcel.
     */
    public static final Creator<BottomItem> CREATOR = new BottomItemCreator();

    private String title;
    /**
     * Stays -1 unless a Parcel supplies another id, as the class has no setter for left or right.
     */
    private int left = -1;
    private int right = -1;

    public BottomItem() {
    }

    /**
     * Must read in the order writeToParcel writes, title, left, right; swapping the two reads
     * would exchange the drawables.
     */
    public BottomItem(Parcel in) {
        title = in.readString();
        left = in.readInt();
        right = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(left);
        dest.writeInt(right);
    }
}
