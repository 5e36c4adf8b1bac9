/*
 * Parcelable creator that rebuilds FriendFlowerData through its Parcel constructor and allocates
 * typed arrays of the requested size for the platform.
 */
package app.flower.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.flower.FriendFlowerData;

/**
 * 用户好友信息
 */

public final class FriendFlowerDataCreator implements Parcelable.Creator<FriendFlowerData> {
    public FriendFlowerDataCreator() {
    }

    public FriendFlowerData createFromParcel(Parcel source) {
        return new FriendFlowerData(source);
    }

    public FriendFlowerData[] newArray(int size) {
        return new FriendFlowerData[size];
    }
}
