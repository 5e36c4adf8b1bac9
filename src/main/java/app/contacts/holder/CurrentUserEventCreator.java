/*
 * Lets Android rebuild CurrentUserEvent objects from a Parcel through their Parcel constructor,
 * and creates typed arrays of them on request.
 */
package app.contacts.holder;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.event.CurrentUserEvent;

public final class CurrentUserEventCreator implements Parcelable.Creator<CurrentUserEvent> {
    @Override
    public CurrentUserEvent createFromParcel(Parcel parcel) {
        return new CurrentUserEvent(parcel);
    }

    @Override
    public CurrentUserEvent[] newArray(int size) {
        return new CurrentUserEvent[size];
    }
}
