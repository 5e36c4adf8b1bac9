/*
 * Parcelable creator that rebuilds a FriendGroupData through its Parcel constructor and allocates
 * FriendGroupData arrays of the requested size when Android unparcels them.
 */
package app.account.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.FriendGroupData;

/**
 * 好友分组
 *
 */

public final class FriendGroupDataCreator implements Parcelable.Creator<FriendGroupData> {
    @Override
    public FriendGroupData createFromParcel(Parcel in) {
        return new FriendGroupData(in);
    }

    @Override
    public FriendGroupData[] newArray(int size) {
        return new FriendGroupData[size];
    }
}
