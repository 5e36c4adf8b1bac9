/*
 * Parcelable creator for RssSiteInfo that leaves reading to its Parcel constructor and sizes new
 * arrays on request.
 */
package rss.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.rss.RssSiteInfo;

public final class RssSiteInfoCreator implements Parcelable.Creator<RssSiteInfo> {
    @Override
    public RssSiteInfo createFromParcel(Parcel source) {
        return new RssSiteInfo(source);
    }

    @Override
    public RssSiteInfo[] newArray(int size) {
        return new RssSiteInfo[size];
    }
}
