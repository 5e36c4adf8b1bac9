/*
 * Recreates MoocStaticDataItem objects by handing the Parcel to their constructor, and provides
 * typed arrays of the given size for Parcelable reading.
 */
package app.flower.score.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;

public final class StaticDataItemCreator implements Parcelable.Creator<MoocStaticDataItem> {
    @Override
    public MoocStaticDataItem createFromParcel(Parcel source) {
        return new MoocStaticDataItem(source);
    }

    @Override
    public MoocStaticDataItem[] newArray(int size) {
        return new MoocStaticDataItem[size];
    }
}
