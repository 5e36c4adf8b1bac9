/*
 * Unmarshals WeightItem from a Parcel via its Parcel constructor and allocates WeightItem arrays
 * of the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.WeightItem;

public final class WeightItemCreator implements Parcelable.Creator<WeightItem> {

    @Override
    public WeightItem createFromParcel(Parcel source) {
        return new WeightItem(source);
    }

    @Override
    public WeightItem[] newArray(int size) {
        return new WeightItem[size];
    }
}
