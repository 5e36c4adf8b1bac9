/*
 * Parcelable creator for RssFavoriteActionHistory: createFromParcel delegates to the class's
 * Parcel constructor, and newArray allocates an empty typed array, as Android needs when
 * unparcelling.
 */
package rss.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.rss.RssFavoriteActionHistory;

public final class RssFavoriteActionHistoryCreator implements Parcelable.Creator<RssFavoriteActionHistory> {
    @Override
    public RssFavoriteActionHistory createFromParcel(Parcel source) {
        return new RssFavoriteActionHistory(source);
    }

    @Override
    public RssFavoriteActionHistory[] newArray(int size) {
        return new RssFavoriteActionHistory[size];
    }
}
