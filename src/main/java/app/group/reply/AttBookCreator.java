/*
 * Parcelable creator that rebuilds an AttBook through its Parcel constructor and allocates AttBook
 * arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttBook;

public final class AttBookCreator implements Parcelable.Creator<AttBook> {

    @Override
    public AttBook createFromParcel(Parcel source) {
        return new AttBook(source);
    }

    @Override
    public AttBook[] newArray(int size) {
        return new AttBook[size];
    }
}
