/*
 * Reads ThreadLog objects from a Parcel via ThreadLog's Parcel constructor and creates ThreadLog
 * arrays of the requested size.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.ThreadLog;

public final class ThreadLogCreator implements Parcelable.Creator<ThreadLog> {
    @Override
    public ThreadLog createFromParcel(Parcel source) {
        return new ThreadLog(source);
    }

    @Override
    public ThreadLog[] newArray(int size) {
        return new ThreadLog[size];
    }
}
