/*
 * Parcelable creator that rebuilds SourceCircle objects through their Parcel constructor; newArray
 * returns an array of nulls.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.SourceCircle;

public final class SourceCircleCreator implements Parcelable.Creator<SourceCircle> {
    @Override
    public SourceCircle createFromParcel(Parcel source) {
        return new SourceCircle(source);
    }

    @Override
    public SourceCircle[] newArray(int size) {
        return new SourceCircle[size];
    }
}
