/*
 * Parcelable creator that restores a TopicInfo through its Parcel constructor and makes TopicInfo
 * arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicInfo;

public final class TopicInfoCreator implements Parcelable.Creator<TopicInfo> {
    public TopicInfoCreator() {
    }

    public TopicInfo createFromParcel(Parcel in) {
        return new TopicInfo(in);
    }

    public TopicInfo[] newArray(int size) {
        return new TopicInfo[size];
    }
}
