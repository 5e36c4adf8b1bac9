/*
 * Parcelable creator that rebuilds AttResource objects through their Parcel constructor and
 * allocates typed arrays for Android's parceling.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.AttResource;

public final class AttResourceCreator implements Parcelable.Creator<AttResource> {
    @Override
    public AttResource createFromParcel(Parcel in) {
        return new AttResource(in);
    }

    @Override
    public AttResource[] newArray(int size) {
        // Elements of the returned array start as null.
        return new AttResource[size];
    }
}
