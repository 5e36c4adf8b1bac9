/*
 * Parcelable.Creator for Ad: each parcel is read by Ad's Parcel constructor, and newArray makes an
 * empty typed array of the asked size.
 */
package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.Ad;

/**
 * Parcelable creator that rebuilds Ad through its Parcel constructor.
 */
public final class JsCallback implements Parcelable.Creator<Ad> {
    @Override
    public Ad createFromParcel(Parcel source) {
        return new Ad(source);
    }

    @Override
    public Ad[] newArray(int size) {
        return new Ad[size];
    }
}
