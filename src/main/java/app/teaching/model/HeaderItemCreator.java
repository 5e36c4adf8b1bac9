/*
 * Recreates HeaderItem instances by handing the Parcel to their constructor, and allocates
 * HeaderItem arrays of the given length.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.HeaderItem;

public final class HeaderItemCreator implements Parcelable.Creator<HeaderItem> {

    @Override
    public HeaderItem createFromParcel(Parcel source) {
        return new HeaderItem(source);
    }

    @Override
    public HeaderItem[] newArray(int size) {
        return new HeaderItem[size];
    }
}
