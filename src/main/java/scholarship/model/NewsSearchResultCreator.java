package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NewsSearchResult;

/**
 * Parcelable creator for NewsSearchResult; field order on the parcel is decided by the
 * NewsSearchResult parcel constructor.
 */
public final class NewsSearchResultCreator implements Parcelable.Creator<NewsSearchResult> {
    public NewsSearchResultCreator() {
    }

    @Override
    public NewsSearchResult createFromParcel(Parcel parcel) {
        NewsSearchResult item = new NewsSearchResult(parcel);
        return item;
    }

    @Override
    public NewsSearchResult[] newArray(int size) {
        NewsSearchResult[] items = new NewsSearchResult[size];
        return items;
    }
}
