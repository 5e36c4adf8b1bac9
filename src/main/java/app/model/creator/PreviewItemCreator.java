/*
 * Rebuilds PreviewItem objects from a Parcel through PreviewItem's Parcel constructor, so both
 * sides must agree on field order.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.PreviewItem;

public final class PreviewItemCreator implements Parcelable.Creator<PreviewItem> {
    @Override
    public PreviewItem createFromParcel(Parcel in) {
        return new PreviewItem(in);
    }

    @Override
    public PreviewItem[] newArray(int size) {
        return new PreviewItem[size];
    }
}
