/*
 * Parcelable creator that rebuilds an ActiveTopic through its Parcel constructor and allocates
 * ActiveTopic arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.ActiveTopic;

public final class ActiveTopicCreator implements Parcelable.Creator<ActiveTopic> {
    @Override
    public ActiveTopic createFromParcel(Parcel source) {
        return new ActiveTopic(source);
    }

    @Override
    public ActiveTopic[] newArray(int size) {
        return new ActiveTopic[size];
    }
}
