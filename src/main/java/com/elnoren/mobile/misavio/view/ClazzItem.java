/*
 * Carries one entry of a class picker across intents or saved state. writeToParcel flattens the
 * four fields and the Parcel constructor reads them back in the same order. The CREATOR field that
 * Parcelable requires holds a ClazzItemCreator.
 */
package com.elnoren.mobile.misavio.view;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.header.ClazzItemCreator;

/**
 * A class as the class picker shows it: its id, title and subtitle, and whether it is picked.
 * The id "-100" stands for the "add class" row / "all classes" entry.
 */
public class ClazzItem implements Parcelable {
    public static final Parcelable.Creator<ClazzItem> CREATOR = new ClazzItemCreator();

    public String itemId;
    public String title;
    public String subtitle;
    public boolean select;

    public ClazzItem() {
    }

    /**
     * The reads must keep the write order of writeToParcel, because reordering either side
     * silently swaps the strings.
     */
    public ClazzItem(Parcel source) {
        itemId = source.readString();
        title = source.readString();
        subtitle = source.readString();
        // The flag travels as an int: 1 for picked, 0 otherwise.
        select = source.readInt() == 1;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(select ? 1 : 0);
    }
}
