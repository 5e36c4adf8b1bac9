/*
 * Parcelable creator that rebuilds a Resource through its Parcel constructor and allocates typed
 * Resource arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.Resource;

public final class ResourceCreator implements Parcelable.Creator<Resource> {
    @Override
    public Resource createFromParcel(Parcel source) {
        return new Resource(source);
    }
    
    @Override
    public Resource[] newArray(int size) {
        return new Resource[size];
    }
}
