/*
 * Parcelable creator for ForceOprationMsgEvent, building each instance from a Parcel through its
 * Parcel constructor and allocating typed arrays of the requested length.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.ForceOprationMsgEvent;

public final class ForceOperationMsgEventCreator implements Parcelable.Creator<ForceOprationMsgEvent> {

    @Override
    public ForceOprationMsgEvent createFromParcel(Parcel source) {
        return new ForceOprationMsgEvent(source);
    }

    @Override
    public ForceOprationMsgEvent[] newArray(int size) {
        return new ForceOprationMsgEvent[size];
    }
}
