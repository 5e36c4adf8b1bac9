/*
 * Parcelable creator that rebuilds RssNewsDetailInfo through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package rss.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.rss.RssNewsDetailInfo;

public final class RssNewsDetailInfoCreator implements Parcelable.Creator<RssNewsDetailInfo> {
    @Override
    public RssNewsDetailInfo createFromParcel(Parcel source) {
        return new RssNewsDetailInfo(source);
    }

    @Override
    public RssNewsDetailInfo[] newArray(int size) {
        return new RssNewsDetailInfo[size];
    }
}
