/*
 * Parcelable.Creator for MoocLiveParams: createFromParcel delegates to the Parcel constructor, and
 * newArray allocates an array with the requested number of slots.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.MoocLiveParams;

public final class MoocLiveParamsCreator implements Parcelable.Creator<MoocLiveParams> {
    @Override
    public MoocLiveParams createFromParcel(Parcel source) {
        return new MoocLiveParams(source);
    }

    @Override
    public MoocLiveParams[] newArray(int size) {
        return new MoocLiveParams[size];
    }
}
