/*
 * Parcelable.Creator for Notices: it unparcels through the Notices Parcel constructor and returns
 * null-filled arrays of the requested size.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.Notices;

public final class NoticesCreator implements Parcelable.Creator<Notices> {

    @Override
    public Notices createFromParcel(Parcel source) {
        return new Notices(source);
    }

    @Override
    public Notices[] newArray(int size) {
        return new Notices[size];
    }
}
