/*
 * Parcelable creator that rebuilds a CloudObject through its Parcel constructor and makes
 * CloudObject arrays whose slots start null.
 */
package app.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.CloudObject;

public final class CloudObjectCreator implements Parcelable.Creator<CloudObject> {
    @Override
    public CloudObject createFromParcel(Parcel source) {
        return new CloudObject(source);
    }

    @Override
    public CloudObject[] newArray(int size) {
        return new CloudObject[size];
    }
}
