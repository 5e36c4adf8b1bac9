/*
 * Rebuilds SortResult objects from a Parcel using its Parcel constructor, and creates empty arrays
 * of the requested size.
 */
package app.resource.folder;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ui.SortResult;

public final class SortResultCreator implements Parcelable.Creator<SortResult> {


    @Override
    public SortResult createFromParcel(Parcel source) {
        return new SortResult(source);
    }

    @Override
    public SortResult[] newArray(int size) {
        return new SortResult[size];
    }


}
