/*
 * Parcelable creator that rebuilds a NewsSearchResult through its parcel constructor and makes
 * NewsSearchResult arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NewsSearchResult;

public final class NewsSearchResultCreator implements Parcelable.Creator<NewsSearchResult> {
    public NewsSearchResultCreator() {
    }

    @Override
    public NewsSearchResult createFromParcel(Parcel parcel) {
        return new NewsSearchResult(parcel);
    }

    @Override
    public NewsSearchResult[] newArray(int size) {
        return new NewsSearchResult[size];
    }
}
