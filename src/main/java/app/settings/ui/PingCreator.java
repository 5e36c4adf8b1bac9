/*
 * Rebuilds Ping objects from a Parcel through Ping's Parcel constructor and makes Ping arrays of
 * the requested size.
 */
package app.settings.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.settings.Ping;

public final class PingCreator implements Parcelable.Creator<Ping>{
    @Override
    public Ping createFromParcel(Parcel parcel) {
        return new Ping(parcel);
    }

    @Override
    public Ping[] newArray(int size) {
        return new Ping[size];
    }
}
