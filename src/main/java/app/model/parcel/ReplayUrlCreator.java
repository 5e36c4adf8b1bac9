/*
 * Parcelable.Creator for ReplayUrl: createFromParcel calls the Parcel constructor, and newArray
 * returns an array of size unfilled slots.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.ReplayUrl;

public final class ReplayUrlCreator implements Parcelable.Creator<ReplayUrl> {
    @Override
    public ReplayUrl createFromParcel(Parcel source) {
        return new ReplayUrl(source);
    }

    @Override
    public ReplayUrl[] newArray(int size) {
        return new ReplayUrl[size];
    }
}
