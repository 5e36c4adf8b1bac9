/*
 * Parcelable creator that rebuilds a Clazz through its Parcel constructor and allocates Clazz
 * arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.Clazz;

public final class ClazzCreator implements Parcelable.Creator<Clazz> {
    @Override
    public Clazz createFromParcel(Parcel source) {
        return new Clazz(source);
    }

    @Override
    public Clazz[] newArray(int size) {
        return new Clazz[size];
    }
}
