/*
 * Rebuilds NetResource objects from a Parcel through NetResource's Parcel constructor, so both
 * sides must agree on field order.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.NetResource;

public final class NetResourceCreator implements Parcelable.Creator<NetResource> {
    @Override
    public NetResource createFromParcel(Parcel in) {
        return new NetResource(in);
    }

    @Override
    public NetResource[] newArray(int size) {
        return new NetResource[size];
    }
}
