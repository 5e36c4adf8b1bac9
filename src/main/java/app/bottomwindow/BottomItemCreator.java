/*
 * Parcelable.Creator for BottomItem that rebuilds an item through BottomItem's Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package app.bottomwindow;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.common.view.BottomItem;

public final class BottomItemCreator implements Parcelable.Creator<BottomItem> {
    @Override
    public BottomItem createFromParcel(Parcel source) {
        return new BottomItem(source);
    }

    @Override
    public BottomItem[] newArray(int size) {
        return new BottomItem[size];
    }
}
