/*
 * Parcelable creator that restores a TopTopicList from a Parcel via its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopTopicList;

public final class TopTopicListCreator implements Parcelable.Creator<TopTopicList> {

    @Override
    public TopTopicList createFromParcel(Parcel source) {
        return new TopTopicList(source);
    }

    @Override
    public TopTopicList[] newArray(int size) {
        return new TopTopicList[size];
    }
}
