/*
 * Parcelable.Creator for PullLinks that rebuilds instances through their Parcel constructor;
 * newArray allocates an array of the given size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.PullLinks;

public final class PullLinksCreator implements Parcelable.Creator<PullLinks> {
    @Override
    public PullLinks createFromParcel(Parcel source) {
        return new PullLinks(source);
    }

    @Override
    public PullLinks[] newArray(int size) {
        return new PullLinks[size];
    }
}
