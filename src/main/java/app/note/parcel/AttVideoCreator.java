/*
 * Turns a Parcel back into an AttVideo through its Parcel constructor and creates AttVideo arrays
 * of the requested length for Android.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.AttVideo;

public final class AttVideoCreator implements Parcelable.Creator<AttVideo> {
    @Override
    public AttVideo createFromParcel(Parcel source) {
        return new AttVideo(source);
    }

    @Override
    public AttVideo[] newArray(int size) {
        return new AttVideo[size];
    }
}
