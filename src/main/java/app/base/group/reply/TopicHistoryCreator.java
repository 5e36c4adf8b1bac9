/*
 * Rebuilds a TopicHistory through its Parcel constructor and makes typed arrays for the Parcelable
 * contract. That constructor must read fields in the order they were written.
 */
package app.base.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicHistory;

/**
 * Parcelable creator that rebuilds TopicHistory from a Parcel.
 */
public final class TopicHistoryCreator implements Parcelable.Creator<TopicHistory> {
    public TopicHistoryCreator() {
    }

    public TopicHistory createFromParcel(Parcel in) {
        return new TopicHistory(in);
    }

    public TopicHistory[] newArray(int size) {
        return new TopicHistory[size];
    }
}
