/*
 * Parcelable creator that restores a DynamicTopic through its Parcel constructor and makes
 * DynamicTopic arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.DynamicTopic;

public final class DynamicTopicCreator implements Parcelable.Creator<DynamicTopic> {
    public DynamicTopicCreator() {
    }

    public DynamicTopic createFromParcel(Parcel in) {
        return new DynamicTopic(in);
    }

    public DynamicTopic[] newArray(int size) {
        return new DynamicTopic[size];
    }
}
