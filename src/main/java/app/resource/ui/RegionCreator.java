/*
 * Rebuilds Region objects from a Parcel using Region's Parcel constructor, and creates empty
 * Region arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.Region;

public final class RegionCreator implements Parcelable.Creator<Region> {

    @Override
    public Region createFromParcel(Parcel in) {
        return new Region(in);
    }

    @Override
    public Region[] newArray(int size) {
        return new Region[size];
    }
}
