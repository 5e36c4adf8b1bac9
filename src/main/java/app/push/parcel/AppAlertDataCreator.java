/*
 * Parcelable.Creator for AppAlertData: createFromParcel passes the Parcel to AppAlertData's Parcel
 * constructor, and newArray returns an empty typed array of the given size.
 */
package app.push.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.push.po.AppAlertData;

public final class AppAlertDataCreator implements Parcelable.Creator<AppAlertData> {
    @Override // android.os.Parcelable.Creator
    public AppAlertData createFromParcel(Parcel parcel) {
        return new AppAlertData(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public AppAlertData[] newArray(int i) {
        return new AppAlertData[i];
    }
}
