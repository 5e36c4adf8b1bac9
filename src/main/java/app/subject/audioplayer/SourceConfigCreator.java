/*
 * Parcelable creator for SourceConfig: createFromParcel passes the parcel to SourceConfig's parcel
 * constructor, and newArray returns a typed array of the requested size.
 */
package app.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.subject.audioplayer.SourceConfig;

public final class SourceConfigCreator implements Parcelable.Creator<SourceConfig> {

    @Override
    public SourceConfig createFromParcel(Parcel parcel) {
        return new SourceConfig(parcel);
    }

    @Override
    public SourceConfig[] newArray(int size) {
        return new SourceConfig[size];
    }
}
