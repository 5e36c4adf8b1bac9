/*
 * Parcelable creator that rebuilds IClassLive.ClassroomLive objects from a Parcel through their
 * Parcel constructor.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.IClassLive;

public final class ClassroomLiveCreator implements Parcelable.Creator<IClassLive.ClassroomLive> {
    @Override public IClassLive.ClassroomLive createFromParcel(Parcel source) {
        return new IClassLive.ClassroomLive(source);
    }

    /**
     * Returns an array of nulls of the requested size for the framework to fill.
     */
    @Override public IClassLive.ClassroomLive[] newArray(int size) {
        return new IClassLive.ClassroomLive[size];
    }
}
