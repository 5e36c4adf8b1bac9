/*
 * Parcelable creator for CBook. Each unparceled instance comes from CBook's Parcel constructor,
 * and newArray returns an empty typed array of the requested size.
 */
package app.router.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.router.reader.bean.CBook;

public final class CBookCreator implements Parcelable.Creator<CBook> {

    public CBookCreator() {
    }

    @Override
    public CBook createFromParcel(Parcel in) {
        return new CBook(in);
    }

    @Override
    public CBook[] newArray(int size) {
        return new CBook[size];
    }
}
