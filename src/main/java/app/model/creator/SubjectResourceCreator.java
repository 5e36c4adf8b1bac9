/*
 * Rebuilds SubjectResource objects from a Parcel through SubjectResource's Parcel constructor, so
 * both sides must agree on field order.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.SubjectResource;

public final class SubjectResourceCreator implements Parcelable.Creator<SubjectResource> {
    @Override
    public SubjectResource createFromParcel(Parcel in) {
        return new SubjectResource(in);
    }

    @Override
    public SubjectResource[] newArray(int size) {
        return new SubjectResource[size];
    }
}
