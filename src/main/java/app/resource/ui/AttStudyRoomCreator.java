/*
 * Parcelable creator that rebuilds AttStudyRoom objects through their Parcel constructor and
 * allocates typed arrays for Android's parceling.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.AttStudyRoom;

public final class AttStudyRoomCreator implements Parcelable.Creator<AttStudyRoom> {
    @Override
    public AttStudyRoom createFromParcel(Parcel in) {
        return new AttStudyRoom(in);
    }

    @Override
    public AttStudyRoom[] newArray(int size) {
        // Elements of the returned array start as null.
        return new AttStudyRoom[size];
    }
}
