/*
 * Parcelable creator that rebuilds a DynamicSubject through its Parcel constructor and allocates
 * DynamicSubject arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.DynamicSubject;

public final class DynamicSubjectCreator implements Parcelable.Creator<DynamicSubject> {
    public DynamicSubjectCreator() {
    }

    public DynamicSubject createFromParcel(Parcel in) {
        return new DynamicSubject(in);
    }

    public DynamicSubject[] newArray(int size) {
        return new DynamicSubject[size];
    }
}
