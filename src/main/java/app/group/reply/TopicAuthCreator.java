/*
 * Rebuilds TopicAuth objects from a Parcel through its Parcel constructor and makes typed arrays,
 * as Android's Parcelable.Creator contract requires.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicAuth;

public final class TopicAuthCreator implements Parcelable.Creator<TopicAuth> {

    @Override
    public TopicAuth createFromParcel(Parcel source) {
        return new TopicAuth(source);
    }

    @Override
    public TopicAuth[] newArray(int size) {
        return new TopicAuth[size];
    }

}
