/*
 * Parcelable creator for CurrentUserAuth: rebuilds each instance through its Parcel constructor
 * and allocates null-filled arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.CurrentUserAuth;

public final class CurrentUserAuthCreator implements Parcelable.Creator<CurrentUserAuth> {
    @Override
    public CurrentUserAuth createFromParcel(Parcel in) {
        return new CurrentUserAuth(in);
    }

    @Override
    public CurrentUserAuth[] newArray(int size) {
        return new CurrentUserAuth[size];
    }
}
