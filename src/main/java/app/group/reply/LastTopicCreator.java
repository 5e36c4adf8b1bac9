/*
 * Parcelable creator that rebuilds LastTopic objects from a Parcel.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.LastTopic;

public final class LastTopicCreator implements Parcelable.Creator<LastTopic> {
    @Override
    public LastTopic createFromParcel(Parcel parcel) {
        // The constructor's second argument is always passed as null here.
        return new LastTopic(parcel, null);
    }

    @Override
    public LastTopic[] newArray(int size) {
        return new LastTopic[size];
    }
}
