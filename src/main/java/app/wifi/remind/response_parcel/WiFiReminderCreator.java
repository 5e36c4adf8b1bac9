/*
 * Parcelable.Creator for WiFiReminder. It rebuilds an instance from a Parcel through its
 * constructor and makes typed arrays on demand.
 */
package app.wifi.remind.response_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;

public final class WiFiReminderCreator implements Parcelable.Creator<WiFiReminder> {
    @Override
    public WiFiReminder createFromParcel(Parcel in) {
        return new WiFiReminder(in);
    }

    @Override
    public WiFiReminder[] newArray(int size) {
        return new WiFiReminder[size];
    }
}
