/*
 * Rebuilds MajorResource objects from a Parcel through MajorResource's Parcel constructor, so both
 * sides must agree on field order.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.MajorResource;

public final class MajorResourceCreator implements Parcelable.Creator<MajorResource> {
    @Override
    public MajorResource createFromParcel(Parcel in) {
        return new MajorResource(in);
    }

    @Override
    public MajorResource[] newArray(int size) {
        return new MajorResource[size];
    }
}
