/*
 * Parcelable creator that rebuilds BookMeta objects from a Parcel through BookMeta's Parcel
 * constructor; newArray returns an array of nulls.
 */
package page.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reader.pdz.document.BookMeta;

public final class BookMetaCreator implements Parcelable.Creator<BookMeta> {
    @Override
    public BookMeta createFromParcel(Parcel in) {
        return new BookMeta(in);
    }

    @Override
    public BookMeta[] newArray(int size) {
        return new BookMeta[size];
    }
}
