/*
 * Holds one name and mark pair and lets it travel between Android components as a Parcelable. The
 * two strings are written and read back in the order name, then mark.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.CommonLogCreator;

/**
 * CommonLog bean: one group of the shared common log list, shown by its name and asked for by its mark.
 */
public class CommonLog implements Parcelable {

    public static final Parcelable.Creator<CommonLog> CREATOR = new CommonLogCreator();

    private String name;
    private String mark;

    public CommonLog() {
    }

    public CommonLog(Parcel in) {
        name = in.readString();
        mark = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Builds a group directly, whereas the no-argument constructor leaves both values null.
     */
    public CommonLog(String name, String mark) {
        this.name = name;
        this.mark = mark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mark);
    }
}
