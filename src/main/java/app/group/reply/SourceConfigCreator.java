/*
 * Parcelable creator that restores a SourceConfig from a Parcel via its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.SourceConfig;

public final class SourceConfigCreator implements Parcelable.Creator<SourceConfig> {

    @Override
    public SourceConfig createFromParcel(Parcel source) {
        return new SourceConfig(source);
    }

    @Override
    public SourceConfig[] newArray(int size) {
        return new SourceConfig[size];
    }
}
