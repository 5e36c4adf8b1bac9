/*
 * Rebuilds AttWifiCard objects from a Parcel; the AttWifiCard Parcel constructor must read values
 * in the same order they were written.
 */
package app.wifi.remind;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.AttWifiCard;

public final class AttWifiCardCreator implements Parcelable.Creator<AttWifiCard> {

    @Override
    public AttWifiCard createFromParcel(Parcel in) {
        return new AttWifiCard(in);
    }

    @Override
    public AttWifiCard[] newArray(int size) {
        return new AttWifiCard[size];
    }
}
