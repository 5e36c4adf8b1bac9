/*
 * Parcelable creator for local replay parameters. Each one is rebuilt by the Rk46LocalParams
 * constructor that reads a Parcel, and newArray returns an array of nulls of the given size.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.Rk46LocalParams;

public final class LocalParamsCreator implements Parcelable.Creator<Rk46LocalParams> {
    @Override
    public Rk46LocalParams createFromParcel(Parcel in) {
        return new Rk46LocalParams(in);
    }

    @Override
    public Rk46LocalParams[] newArray(int size) {
        return new Rk46LocalParams[size];
    }
}
