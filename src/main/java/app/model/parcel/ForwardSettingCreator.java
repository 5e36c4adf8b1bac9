/*
 * Parcelable creator that rebuilds a ForwardSetting through its Parcel constructor and allocates
 * ForwardSetting arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.ForwardSetting;

public final class ForwardSettingCreator implements Parcelable.Creator<ForwardSetting> {
    @Override
    public ForwardSetting createFromParcel(Parcel source) {
        return new ForwardSetting(source);
    }

    @Override
    public ForwardSetting[] newArray(int size) {
        return new ForwardSetting[size];
    }
}
