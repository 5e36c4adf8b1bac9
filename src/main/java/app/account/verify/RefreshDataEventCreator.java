/*
 * Parcelable creator that rebuilds a RefreshDataEvent through its Parcel constructor and allocates
 * RefreshDataEvent arrays of the requested size when Android unparcels them.
 */
package app.account.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.RefreshDataEvent;

/**
 * 用于通知刷新的
 *
 */

public final class RefreshDataEventCreator implements Parcelable.Creator<RefreshDataEvent> {
    @Override
    public RefreshDataEvent createFromParcel(Parcel in) {
        return new RefreshDataEvent(in);
    }

    @Override
    public RefreshDataEvent[] newArray(int size) {
        return new RefreshDataEvent[size];
    }
}
