/*
 * Rebuilds MoocStaticData from a Parcel via its Parcel constructor and allocates MoocStaticData
 * arrays of the requested size.
 */
package app.flower.score.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocStaticData;

public final class StaticDataCreator implements Parcelable.Creator<MoocStaticData> {
    @Override
    public MoocStaticData createFromParcel(Parcel source) {
        return new MoocStaticData(source);
    }

    @Override
    public MoocStaticData[] newArray(int size) {
        return new MoocStaticData[size];
    }
}
