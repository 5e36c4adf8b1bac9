/*
 * Parcelable.Creator for WeekBean. It rebuilds a WeekBean from a Parcel and allocates null-filled
 * arrays of a given length.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.WeekBean;

public final class WeekBeanCreator implements Parcelable.Creator<WeekBean> {
    @Override
    public WeekBean createFromParcel(Parcel in) {
        return new WeekBean(in);
    }

    @Override
    public WeekBean[] newArray(int size) {
        return new WeekBean[size];
    }
}
