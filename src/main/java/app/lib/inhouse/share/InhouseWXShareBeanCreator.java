/*
 * Parcelable.Creator for the in-house WXShareBean: createFromParcel calls WXShareBean's Parcel
 * constructor, and newArray returns an empty array of the requested size.
 */
package app.lib.inhouse.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobileinhouse.wxapi.WXShareBean;

/**
 * Rebuilds the in-house build's WXShareBean from a parcel through its parcel constructor.
 */
public final class InhouseWXShareBeanCreator implements Parcelable.Creator<WXShareBean> {
    @Override
    public WXShareBean createFromParcel(Parcel in) {
        return new WXShareBean(in);
    }

    @Override
    public WXShareBean[] newArray(int size) {
        return new WXShareBean[size];
    }
}
