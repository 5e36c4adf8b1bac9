/*
 * Rebuilds TopicOffsetListData objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of the requested size for Android's Parcelable machinery.
 */
package app.chat.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.module.TopicOffsetListData;

public final class TopicOffsetListDataCreator implements Parcelable.Creator<TopicOffsetListData>
{
    @Override
    public TopicOffsetListData createFromParcel(Parcel source)
    {
        return new TopicOffsetListData(source);
    }

    @Override
    public TopicOffsetListData[] newArray(int size)
    {
        return new TopicOffsetListData[size];
    }
}
