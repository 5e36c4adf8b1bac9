/*
 * Parcelable creator for SubjectAudioContent: createFromParcel rebuilds an instance through its
 * parcel constructor, and newArray returns a typed array of the requested size.
 */
package app.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.subject.audioplayer.SubjectAudioContent;

public final class SubjectAudioContentCreator implements Parcelable.Creator<SubjectAudioContent> {

    @Override
    public SubjectAudioContent createFromParcel(Parcel parcel) {
        return new SubjectAudioContent(parcel);
    }

    @Override
    public SubjectAudioContent[] newArray(int size) {
        return new SubjectAudioContent[size];
    }
}
