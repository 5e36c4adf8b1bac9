/*
 * Parcelable creator for PetalStandardValueItem: createFromParcel hands the Parcel to the item's
 * Parcel constructor, and newArray returns an array of nulls of the given size.
 */
package app.flower.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.flower.PetalStandardValueItem;

/**
 * 标准
 */

public final class PetalStandardValueItemCreator implements Parcelable.Creator<PetalStandardValueItem> {
    public PetalStandardValueItemCreator() {
    }

    public PetalStandardValueItem createFromParcel(Parcel source) {
        return new PetalStandardValueItem(source);
    }

    public PetalStandardValueItem[] newArray(int size) {
        return new PetalStandardValueItem[size];
    }
}
