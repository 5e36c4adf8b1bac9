/*
 * Parcelable creator that rebuilds a YunPan from a Parcel; newArray returns an array of nulls of
 * the given size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.YunPan;

public final class YunPanCreator implements Parcelable.Creator<YunPan> {
    @Override
    public YunPan createFromParcel(Parcel parcel) {
        return new YunPan(parcel);
    }

    @Override
    public YunPan[] newArray(int i) {
        return new YunPan[i];
    }
}
