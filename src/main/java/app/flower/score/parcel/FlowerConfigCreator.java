/*
 * Rebuilds MoocFlowerConfig objects from a Parcel through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package app.flower.score.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocFlowerConfig;

public final class FlowerConfigCreator implements Parcelable.Creator<MoocFlowerConfig> {
    @Override
    public MoocFlowerConfig createFromParcel(Parcel source) {
        return new MoocFlowerConfig(source);
    }

    @Override
    public MoocFlowerConfig[] newArray(int size) {
        return new MoocFlowerConfig[size];
    }
}
