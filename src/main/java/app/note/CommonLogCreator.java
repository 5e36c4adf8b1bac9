/*
 * Parcelable creator that rebuilds CommonLog objects through the CommonLog Parcel constructor and
 * allocates CommonLog arrays of the requested size, filled with null.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.CommonLog;

public final class CommonLogCreator implements Parcelable.Creator<CommonLog> {
    @Override
    public CommonLog createFromParcel(Parcel parcel) {
        return new CommonLog(parcel);
    }

    @Override
    public CommonLog[] newArray(int size) {
        return new CommonLog[size];
    }
}
