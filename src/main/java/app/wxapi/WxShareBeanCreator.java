/*
 * Parcelable creator that rebuilds a WXShareBean through its Parcel constructor and allocates
 * WXShareBean arrays of the requested size.
 */
package app.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wxapi.WXShareBean;

public final class WxShareBeanCreator implements Parcelable.Creator<WXShareBean> {
    @Override
    public WXShareBean createFromParcel(Parcel in) {
        return new WXShareBean(in);
    }

    @Override
    public WXShareBean[] newArray(int size) {
        return new WXShareBean[size];
    }
}
