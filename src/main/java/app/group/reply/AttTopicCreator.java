/*
 * Rebuilds AttTopic objects from a Parcel through its Parcel constructor and makes typed arrays,
 * as Android's Parcelable.Creator contract requires.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttTopic;

public final class AttTopicCreator implements Parcelable.Creator<AttTopic> {

    @Override
    public AttTopic createFromParcel(Parcel source) {
        return new AttTopic(source);
    }

    @Override
    public AttTopic[] newArray(int size) {
        return new AttTopic[size];
    }

}
