/*
 * Parcelable creator for SubjectAudioProfile, the playlist entry type: createFromParcel rebuilds
 * one through its parcel constructor, and newArray returns a typed array of the given size.
 */
package app.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.subject.audioplayer.SubjectAudioProfile;

public final class SubjectAudioProfileCreator implements Parcelable.Creator<SubjectAudioProfile> {

    @Override
    public SubjectAudioProfile createFromParcel(Parcel parcel) {
        return new SubjectAudioProfile(parcel);
    }

    @Override
    public SubjectAudioProfile[] newArray(int size) {
        return new SubjectAudioProfile[size];
    }
}
