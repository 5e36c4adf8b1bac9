/*
 * Parcelable creator that rebuilds a SystemApp from a Parcel and allocates typed SystemApp arrays
 * when lists are unparcelled.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.SystemApp;

public final class SystemAppCreator implements Parcelable.Creator<SystemApp> {
    public final SystemApp createFromParcel(Parcel in) {
        return new SystemApp(in);
    }
    public final SystemApp[] newArray(int size) {
        return new SystemApp[size];
    }
}
