/*
 * Parcelable creator that rebuilds IClassLive objects through their Parcel constructor.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.IClassLive;

public final class IClassLiveCreator implements Parcelable.Creator<IClassLive> {
    @Override public IClassLive createFromParcel(Parcel source) {
        return new IClassLive(source);
    }

    /**
     * Returns a null-filled array sized as requested.
     */
    @Override public IClassLive[] newArray(int size) {
        return new IClassLive[size];
    }
}
