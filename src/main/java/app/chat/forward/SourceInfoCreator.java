/*
 * Parcelable creator for SourceInfo. createFromParcel rebuilds an object through the SourceInfo
 * Parcel constructor, and newArray returns an array of the requested size with null entries.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.SourceInfo;

public final class SourceInfoCreator implements Parcelable.Creator<SourceInfo> {
    @Override
    public SourceInfo createFromParcel(Parcel in) {
        return new SourceInfo(in);
    }

    @Override
    public SourceInfo[] newArray(int size) {
        return new SourceInfo[size];
    }
}
