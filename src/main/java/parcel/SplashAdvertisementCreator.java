/*
 * Parcelable creator for SplashAdvertisement: rebuilds each instance through its Parcel
 * constructor and allocates null-filled arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.SplashAdvertisement;

public final class SplashAdvertisementCreator implements Parcelable.Creator<SplashAdvertisement> {
    @Override
    public SplashAdvertisement createFromParcel(Parcel source) {
        return new SplashAdvertisement(source);
    }

    @Override
    public SplashAdvertisement[] newArray(int size) {
        return new SplashAdvertisement[size];
    }
}
