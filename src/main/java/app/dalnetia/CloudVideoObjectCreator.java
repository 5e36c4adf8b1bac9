/*
 * Parcelable.Creator that rebuilds a CloudVideoObject through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package app.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.CloudVideoObject;

public final class CloudVideoObjectCreator implements Parcelable.Creator<CloudVideoObject> {
    @Override
    public CloudVideoObject createFromParcel(Parcel in) {
        return new CloudVideoObject(in);
    }

    @Override
    public CloudVideoObject[] newArray(int size) {
        return new CloudVideoObject[size];
    }
}
