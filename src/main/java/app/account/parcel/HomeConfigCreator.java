/*
 * Parcelable creator for HomeConfig. The HomeConfig Parcel constructor reads the fields, and
 * newArray returns a HomeConfig array of the given length.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.HomeConfig;

public final class HomeConfigCreator implements Parcelable.Creator<HomeConfig> {
    @Override
    public HomeConfig createFromParcel(Parcel parcel) {
        return new HomeConfig(parcel);
    }

    @Override
    public HomeConfig[] newArray(int i) {
        return new HomeConfig[i];
    }
}
