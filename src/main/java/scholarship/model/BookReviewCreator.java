/*
 * Parcelable creator that rebuilds a BookReview through its parcel constructor and makes
 * BookReview arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.BookReview;

public final class BookReviewCreator implements Parcelable.Creator<BookReview> {
    public BookReviewCreator() {
    }

    @Override
    public BookReview createFromParcel(Parcel parcel) {
        return new BookReview(parcel);
    }

    @Override
    public BookReview[] newArray(int size) {
        return new BookReview[size];
    }
}
