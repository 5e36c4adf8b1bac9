/*
 * Rebuilds AtMe objects from a Parcel through AtMe's Parcel constructor and allocates AtMe arrays
 * of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AtMe;

public final class AtMeCreator implements Parcelable.Creator<AtMe> {
    @Override
    public AtMe createFromParcel(Parcel source) {
        return new AtMe(source);
    }

    @Override
    public AtMe[] newArray(int size) {
        return new AtMe[size];
    }
}
