/*
 * Lets Android rebuild PptItem objects from a Parcel. createFromParcel reads nothing itself, and
 * newArray gives an array of nulls for the framework to fill.
 */
package app.core.recorder.activity.sync.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.activity.syncClass.entity.PptItem;

/**
 * Parcelable factory for PptItem; all field reading is delegated to the PptItem(Parcel)
 * constructor.
 */
public final class PptItemCreator implements Parcelable.Creator<PptItem> {
    @Override
    public PptItem createFromParcel(Parcel in) {
        return new PptItem(in);
    }

    @Override
    public PptItem[] newArray(int size) {
        return new PptItem[size];
    }
}
