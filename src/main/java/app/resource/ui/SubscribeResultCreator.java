/*
 * Recreates SubscribeResult objects from a Parcel through their Parcel constructor and supplies
 * arrays of the given size for Parcel array reads.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.SubscribeResult;

public final class SubscribeResultCreator implements Parcelable.Creator<SubscribeResult> {
    @Override
    public SubscribeResult createFromParcel(Parcel pc) {
        return new SubscribeResult(pc);
    }

    @Override
    public SubscribeResult[] newArray(int size) {
        return new SubscribeResult[size];
    }
}
