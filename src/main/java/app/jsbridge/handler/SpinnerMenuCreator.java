/*
 * Parcelable creator for SpinnerMenu. It reads each menu back through the Parcel constructor and
 * supplies arrays of the requested size.
 */
package app.jsbridge.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;

public final class SpinnerMenuCreator implements Parcelable.Creator<SpinnerMenu> {

    @Override
    public SpinnerMenu createFromParcel(Parcel parcel) {
        return new SpinnerMenu(parcel);
    }

    @Override
    public SpinnerMenu[] newArray(int size) {
        return new SpinnerMenu[size];
    }

}
