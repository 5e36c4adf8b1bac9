/*
 * Parcelable creator for NotifyHistory. It rebuilds an instance through the Parcel constructor and
 * allocates arrays of the requested length with null slots.
 */
package notify.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.NotifyHistory;

public final class NotifyHistoryCreator implements Parcelable.Creator<NotifyHistory> {
    @Override
    public NotifyHistory createFromParcel(Parcel parcel) {
        return new NotifyHistory(parcel);
    }

    @Override
    public NotifyHistory[] newArray(int length) {
        return new NotifyHistory[length];
    }
}
