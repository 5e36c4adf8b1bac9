/*
 * Lets Android's Parcel machinery rebuild PullLinks objects through the PullLinks constructor that
 * reads a Parcel; newArray gives an array of the requested size with every slot null.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.PullLinks;

/**
 * Parcelable creator that rebuilds PullLinks from its Parcel constructor.
 */
public final class PullLinksCreator implements Parcelable.Creator<PullLinks> {
    @Override
    public PullLinks createFromParcel(Parcel parcel) {
        return new PullLinks(parcel);
    }

    @Override
    public PullLinks[] newArray(int size) {
        return new PullLinks[size];
    }
}
