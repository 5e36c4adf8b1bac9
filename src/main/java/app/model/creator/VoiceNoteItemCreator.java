/*
 * Rebuilds VoiceNoteItem objects from a Parcel through VoiceNoteItem's Parcel constructor, so both
 * sides must agree on field order.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.VoiceNoteItem;

public final class VoiceNoteItemCreator implements Parcelable.Creator<VoiceNoteItem> {
    @Override
    public VoiceNoteItem createFromParcel(Parcel in) {
        return new VoiceNoteItem(in);
    }

    @Override
    public VoiceNoteItem[] newArray(int size) {
        return new VoiceNoteItem[size];
    }
}
