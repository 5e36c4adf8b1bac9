/*
 * Rebuilds NoteResource objects from a Parcel through NoteResource's Parcel constructor, so both
 * sides must agree on field order.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.NoteResource;

public final class NoteResourceCreator implements Parcelable.Creator<NoteResource> {
    @Override
    public NoteResource createFromParcel(Parcel in) {
        return new NoteResource(in);
    }

    @Override
    public NoteResource[] newArray(int size) {
        return new NoteResource[size];
    }
}
