/*
 * Parcelable creator for TopicCheck that rebuilds an instance through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.group.topic.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.topic.TopicCheck;

public final class TopicCheckCreator implements Parcelable.Creator<TopicCheck> {
    @Override
    public TopicCheck createFromParcel(Parcel source) {
        return new TopicCheck(source);
    }

    @Override
    public TopicCheck[] newArray(int size) {
        return new TopicCheck[size];
    }
}
