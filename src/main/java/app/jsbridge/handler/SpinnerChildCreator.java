/*
 * Parcelable creator that rebuilds a SpinnerMenu.SpinnerChild from a Parcel through its Parcel
 * constructor and makes typed arrays of the requested size.
 */
package app.jsbridge.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;

public final class SpinnerChildCreator implements Parcelable.Creator<SpinnerMenu.SpinnerChild> {

    @Override
    public SpinnerMenu.SpinnerChild createFromParcel(Parcel parcel) {
        return new SpinnerMenu.SpinnerChild(parcel);
    }

    @Override
    public SpinnerMenu.SpinnerChild[] newArray(int size) {
        return new SpinnerMenu.SpinnerChild[size];
    }
}
