/*
 * Parcelable creator for SortResource: it rebuilds an instance through the Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.resource.folder;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ui.SortResource;

public final class SortResourceCreator implements Parcelable.Creator<SortResource> {
    @Override
    public SortResource createFromParcel(Parcel source) {
        return new SortResource(source);
    }

    @Override
    public SortResource[] newArray(int size) {
        return new SortResource[size];
    }
}
