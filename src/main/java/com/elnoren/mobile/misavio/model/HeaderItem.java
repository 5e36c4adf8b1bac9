package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.HeaderItemCreator;

/**
 * One entry of a course header's grid: its title and its icon drawable.
 */
public class HeaderItem implements Parcelable {

    public String title;
    public int icon;

    public static final Parcelable.Creator<HeaderItem> CREATOR = new HeaderItemCreator();

    public HeaderItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public HeaderItem(Parcel in) {
        this.title = in.readString();
        this.icon = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(icon);
    }
}
