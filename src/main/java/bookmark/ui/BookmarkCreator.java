/*
 * Parcelable creator that rebuilds a Bookmark through Bookmark's parcel constructor and allocates
 * empty Bookmark arrays of the requested size.
 */
package bookmark.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.bookmark.Bookmark;

public final class BookmarkCreator implements Parcelable.Creator<Bookmark> {
    @Override
    public Bookmark createFromParcel(Parcel in) {
        return new Bookmark(in);
    }

    @Override
    public Bookmark[] newArray(int size) {
        return new Bookmark[size];
    }
}
