/*
 * Parcelable.Creator that restores a PunchRecordListBean from a Parcel by calling its Parcel
 * constructor, and supplies arrays of the requested length.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchRecordListBean;

public final class PunchRecordListBeanCreator implements Parcelable.Creator<PunchRecordListBean> {
    @Override
    public PunchRecordListBean createFromParcel(Parcel in) {
        return new PunchRecordListBean(in);
    }

    @Override
    public PunchRecordListBean[] newArray(int size) {
        return new PunchRecordListBean[size];
    }
}
