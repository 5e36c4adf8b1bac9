/*
 * Parcelable creator that rebuilds an Rk46LiveParams through its Parcel constructor and allocates
 * typed arrays for the framework.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.Rk46LiveParams;

public final class Rk46LiveParamsCreator implements Parcelable.Creator<Rk46LiveParams> {
    @Override
    public Rk46LiveParams createFromParcel(Parcel source) {
        return new Rk46LiveParams(source);
    }

    @Override
    public Rk46LiveParams[] newArray(int size) {
        // The returned array has the given size, with every element null.
        return new Rk46LiveParams[size];
    }
}
