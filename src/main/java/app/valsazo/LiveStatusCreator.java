/*
 * Parcelable creator for live status objects. Each one is rebuilt by the Rk46LiveStatus
 * constructor that reads a Parcel, and newArray returns an array of nulls of the given size.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.Rk46LiveStatus;

public final class LiveStatusCreator implements Parcelable.Creator<Rk46LiveStatus> {
    @Override
    public Rk46LiveStatus createFromParcel(Parcel in) {
        return new Rk46LiveStatus(in);
    }

    @Override
    public Rk46LiveStatus[] newArray(int size) {
        return new Rk46LiveStatus[size];
    }
}
