/*
 * Unparcels a RemindInfo through its Parcel constructor and makes RemindInfo arrays sized as
 * requested, as Parcelable.Creator requires.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.RemindInfo;

public final class RemindInfoCreator implements Parcelable.Creator<RemindInfo> {
    @Override
    public RemindInfo createFromParcel(Parcel in) {
        return new RemindInfo(in);
    }

    @Override
    public RemindInfo[] newArray(int size) {
        return new RemindInfo[size];
    }
}
