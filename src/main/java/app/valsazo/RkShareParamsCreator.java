/*
 * Parcelable creator that rebuilds RkShareParams through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.RkShareParams;

public final class RkShareParamsCreator implements Parcelable.Creator<RkShareParams> {
    @Override
    public RkShareParams createFromParcel(Parcel source) {
        return new RkShareParams(source);
    }

    @Override
    public RkShareParams[] newArray(int size) {
        return new RkShareParams[size];
    }
}
