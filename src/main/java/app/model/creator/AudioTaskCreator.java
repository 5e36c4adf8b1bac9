/*
 * Rebuilds AudioTask objects from a Parcel by passing the parcel to AudioTask's Parcel
 * constructor, and allocates typed AudioTask arrays.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.AudioTask;

public final class AudioTaskCreator implements Parcelable.Creator<AudioTask> {
    @Override
    public AudioTask createFromParcel(Parcel in) {
        return new AudioTask(in);
    }

    @Override
    public AudioTask[] newArray(int size) {
        return new AudioTask[size];
    }
}
