/*
 * Parcelable.Creator for RemindConfig. It reads an instance back via the Parcel constructor and
 * allocates arrays of any requested size.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.RemindConfig;

public final class RemindConfigCreator implements Parcelable.Creator<RemindConfig> {
    @Override
    public RemindConfig createFromParcel(Parcel in) {
        return new RemindConfig(in);
    }

    @Override
    public RemindConfig[] newArray(int size) {
        return new RemindConfig[size];
    }
}
