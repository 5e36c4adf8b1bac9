/*
 * Creator that rebuilds CxOpac through its Parcel constructor and gives Android null-filled CxOpac
 * arrays of the requested size.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.CxOpac;

public final class CxOpacCreator implements Parcelable.Creator<CxOpac> {
    @Override
    public CxOpac createFromParcel(Parcel parcel) {
        return new CxOpac(parcel);
    }

    @Override
    public CxOpac[] newArray(int i) {
        return new CxOpac[i];
    }
}
