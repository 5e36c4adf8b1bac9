/*
 * Parcelable creator that rebuilds a ResourceResult through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResourceResult;

public final class ResourceResultCreator implements Parcelable.Creator<ResourceResult> {
    @Override
    public ResourceResult createFromParcel(Parcel parcel) {
        return new ResourceResult(parcel);
    }

    @Override
    public ResourceResult[] newArray(int i) {
        return new ResourceResult[i];
    }
}
