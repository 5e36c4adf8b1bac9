/*
 * Parcelable creator for PlayStatus, which broadcastPlayStatus puts in its intent;
 * createFromParcel uses PlayStatus's parcel constructor and newArray allocates a typed array.
 */
package app.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.subject.audioplayer.PlayStatus;

public final class PlayStatusCreator implements Parcelable.Creator<PlayStatus> {

    @Override
    public PlayStatus createFromParcel(Parcel parcel) {
        return new PlayStatus(parcel);
    }

    @Override
    public PlayStatus[] newArray(int size) {
        return new PlayStatus[size];
    }
}
