/*
 * A Parcelable creator that rebuilds UserForwordInfo through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package app.group.ui.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.widget.UserForwordInfo;

public final class UserForwordInfoCreator implements Parcelable.Creator<UserForwordInfo> {
    @Override
    public UserForwordInfo createFromParcel(Parcel source) {
        return new UserForwordInfo(source);
    }

    @Override
    public UserForwordInfo[] newArray(int size) {
        return new UserForwordInfo[size];
    }
}
