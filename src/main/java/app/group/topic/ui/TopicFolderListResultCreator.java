/*
 * Parcelable creator that rebuilds TopicFolderListResult objects from a Parcel through their
 * Parcel constructor and allocates typed arrays for them.
 */
package app.group.topic.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.topic.TopicFolderListResult;

public final class TopicFolderListResultCreator implements Parcelable.Creator<TopicFolderListResult> {

    @Override
    public TopicFolderListResult createFromParcel(Parcel in) {
        return new TopicFolderListResult(in);
    }

    @Override
    public TopicFolderListResult[] newArray(int size) {
        return new TopicFolderListResult[size];
    }
}
