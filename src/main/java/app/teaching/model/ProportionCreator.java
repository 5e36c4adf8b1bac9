/*
 * Rebuilds Proportion objects from a Parcel via their Parcel constructor and allocates Proportion
 * arrays of the requested length.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.Proportion;

public final class ProportionCreator implements Parcelable.Creator<Proportion> {

    @Override
    public Proportion createFromParcel(Parcel source) {
        return new Proportion(source);
    }

    @Override
    public Proportion[] newArray(int size) {
        return new Proportion[size];
    }
}
