/*
 * Parcelable creator for ResourceLog. It rebuilds an instance through ResourceLog's Parcel
 * constructor and allocates arrays of the requested size for Android's parceling.
 */
package app.resource.folder;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ui.ResourceLog;

public final class ResourceLogCreator implements Parcelable.Creator<ResourceLog> {

    // <editor-fold desc="Implements Parcelable.Creator">

    @Override
    public ResourceLog createFromParcel(Parcel source) {
        return new ResourceLog(source);
    }

    @Override
    public ResourceLog[] newArray(int size) {
        // The array's elements all start as null. Android fills them in.
        return new ResourceLog[size];
    }
    // </editor-fold>
}
