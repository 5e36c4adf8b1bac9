/*
 * Parcelable.Creator that rebuilds a PunchErrorBean through its Parcel constructor and makes
 * typed, null-filled arrays of a requested size.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchErrorBean;

public final class PunchErrorBeanCreator implements Parcelable.Creator<PunchErrorBean> {
    @Override
    public PunchErrorBean createFromParcel(Parcel in) {
        return new PunchErrorBean(in);
    }

    @Override
    public PunchErrorBean[] newArray(int size) {
        return new PunchErrorBean[size];
    }
}
