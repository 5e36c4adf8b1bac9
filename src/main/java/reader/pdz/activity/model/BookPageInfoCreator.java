/*
 * Parcelable creator for BookPageInfo: createFromParcel passes the Parcel to BookPageInfo's Parcel
 * constructor, and newArray allocates the empty array the framework asks for.
 */
package reader.pdz.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reader.pdz.bean.BookPageInfo;

public final class BookPageInfoCreator implements Parcelable.Creator<BookPageInfo> {

    @Override
    public BookPageInfo createFromParcel(Parcel in) {
        return new BookPageInfo(in);
    }

    @Override
    public BookPageInfo[] newArray(int size) {
        return new BookPageInfo[size];
    }

}
