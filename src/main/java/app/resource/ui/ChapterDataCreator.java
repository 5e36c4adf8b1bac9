/*
 * Rebuilds ChapterData objects from a Parcel through ChapterData's Parcel constructor and
 * allocates typed arrays, as Android's Parcelable unmarshalling expects.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ChapterData;

public final class ChapterDataCreator implements Parcelable.Creator<ChapterData> {
    @Override public ChapterData createFromParcel(Parcel p) {
        return new ChapterData(p);
    }

    @Override public ChapterData[] newArray(int size) {
        return new ChapterData[size];
    }
}
