/*
 * Parcelable creator for SubscribePublicCnt. createFromParcel hands the parcel to the class's
 * Parcel constructor, and newArray returns a typed array of the requested length.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.SubscribePublicCnt;

public final class SubscribePublicCntCreator implements Parcelable.Creator<SubscribePublicCnt> {
    @Override
    public SubscribePublicCnt createFromParcel(Parcel pc) {
        return new SubscribePublicCnt(pc);
    }

    @Override
    public SubscribePublicCnt[] newArray(int size) {
        return new SubscribePublicCnt[size];
    }
}
