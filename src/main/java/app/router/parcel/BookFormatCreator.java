/*
 * Parcelable creator that rebuilds a BookFormat through its Parcel constructor and allocates typed
 * arrays of the requested size when a list of them is unparceled.
 */
package app.router.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.router.reader.bean.BookFormat;

public final class BookFormatCreator implements Parcelable.Creator<BookFormat> {

    @Override
    public BookFormat createFromParcel(Parcel source) {
        return new BookFormat(source);
    }

    @Override
    public BookFormat[] newArray(int size) {
        return new BookFormat[size];
    }
}
