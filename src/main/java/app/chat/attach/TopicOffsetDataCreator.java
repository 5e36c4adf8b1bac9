/*
 * Rebuilds TopicOffsetData objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of the requested size for Android's Parcelable machinery.
 */
package app.chat.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.module.TopicOffsetData;

public final class TopicOffsetDataCreator implements Parcelable.Creator<TopicOffsetData>
{
    @Override
    public TopicOffsetData createFromParcel(Parcel source)
    {
        return new TopicOffsetData(source);
    }

    @Override
    public TopicOffsetData[] newArray(int size)
    {
        return new TopicOffsetData[size];
    }
}
