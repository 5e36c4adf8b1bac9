/*
 * Rebuilds AudioContentResult objects from a Parcel by passing the parcel to that type's parcel
 * constructor, and gives Android's Parcelable machinery typed arrays of the requested size.
 */
package app.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.subject.audioplayer.AudioContentResult;

public final class AudioContentResultCreator implements Parcelable.Creator<AudioContentResult> {

    @Override
    public AudioContentResult createFromParcel(Parcel parcel) {
        return new AudioContentResult(parcel);
    }

    @Override
    public AudioContentResult[] newArray(int size) {
        return new AudioContentResult[size];
    }
}
