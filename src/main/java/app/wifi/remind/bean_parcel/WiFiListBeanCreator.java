/*
 * Parcelable.Creator for WiFiListBean. It delegates reading to the Parcel constructor and returns
 * arrays of the asked-for size.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WiFiListBean;

public final class WiFiListBeanCreator implements Parcelable.Creator<WiFiListBean> {
    @Override
    public WiFiListBean createFromParcel(Parcel in) {
        return new WiFiListBean(in);
    }

    @Override
    public WiFiListBean[] newArray(int size) {
        return new WiFiListBean[size];
    }
}
