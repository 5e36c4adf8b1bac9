/*
 * Parcelable creator for RkParams: it restores an instance from a Parcel and allocates typed
 * arrays of a given size.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.RkParams;

public final class RkParamsCreator implements Parcelable.Creator<RkParams> {

    @Override
    public RkParams createFromParcel(Parcel source) {
        return new RkParams(source);
    }

    @Override
    public RkParams[] newArray(int size) {
        return new RkParams[size];
    }
}
