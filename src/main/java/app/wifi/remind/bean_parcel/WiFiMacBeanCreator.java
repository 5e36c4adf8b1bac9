/*
 * Recreates a WiFiMacBean from a Parcel through its Parcel constructor and provides sized
 * WiFiMacBean arrays for the Parcelable.Creator contract.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WiFiMacBean;

public final class WiFiMacBeanCreator implements Parcelable.Creator<WiFiMacBean> {
    @Override
    public WiFiMacBean createFromParcel(Parcel in) {
        return new WiFiMacBean(in);
    }

    @Override
    public WiFiMacBean[] newArray(int size) {
        return new WiFiMacBean[size];
    }
}
