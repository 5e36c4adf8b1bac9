/*
 * Parcelable.Creator for AppAlertInfo: createFromParcel passes the Parcel to AppAlertInfo's Parcel
 * constructor, and newArray returns an empty typed array of the given size.
 */
package app.push.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.push.po.AppAlertInfo;

public final class AppAlertInfoCreator implements Parcelable.Creator<AppAlertInfo> {
    @Override // android.os.Parcelable.Creator
    public AppAlertInfo createFromParcel(Parcel parcel) {
        return new AppAlertInfo(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public AppAlertInfo[] newArray(int i) {
        return new AppAlertInfo[i];
    }
}
