/*
 * Parcelable creator for AudioList: createFromParcel hands the parcel to AudioList's parcel
 * constructor, and newArray returns a typed array of the given size.
 */
package app.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.subject.audioplayer.AudioList;

public final class AudioListCreator implements Parcelable.Creator<AudioList> {

    @Override
    public AudioList createFromParcel(Parcel parcel) {
        return new AudioList(parcel);
    }

    @Override
    public AudioList[] newArray(int size) {
        return new AudioList[size];
    }
}
