/*
 * Parcelable.Creator that rebuilds an AppAlert by handing the Parcel to AppAlert's Parcel
 * constructor, and allocates AppAlert arrays of the requested length.
 */
package app.push.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.push.po.AppAlert;

public final class AppAlertCreator implements Parcelable.Creator<AppAlert> {
    @Override // android.os.Parcelable.Creator
    public AppAlert createFromParcel(Parcel parcel) {
        return new AppAlert(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public AppAlert[] newArray(int i) {
        return new AppAlert[i];
    }
}
