/*
 * Parcelable.Creator that turns a Parcel back into a WiFiBean via its constructor and creates
 * typed arrays on request.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WiFiBean;

public final class WiFiBeanCreator implements Parcelable.Creator<WiFiBean> {
    @Override
    public WiFiBean createFromParcel(Parcel in) {
        return new WiFiBean(in);
    }

    @Override
    public WiFiBean[] newArray(int size) {
        return new WiFiBean[size];
    }
}
