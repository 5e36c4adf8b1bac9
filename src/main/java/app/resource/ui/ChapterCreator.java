/*
 * Parcelable creator for Chapter. createFromParcel rebuilds a Chapter through its Parcel
 * constructor, and newArray returns a typed array whose slots are all null.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.Chapter;

public final class ChapterCreator implements Parcelable.Creator<Chapter> {
    public ChapterCreator() {
    }

    @Override
    public Chapter createFromParcel(Parcel in) {
        return new Chapter(in);
    }

    @Override
    public Chapter[] newArray(int size) {
        return new Chapter[size];
    }
}
