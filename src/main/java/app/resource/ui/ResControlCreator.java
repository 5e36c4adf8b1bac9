/*
 * Parcelable creator that rebuilds a ResControl through its Parcel constructor and allocates
 * ResControl arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResControl;

public final class ResControlCreator implements Parcelable.Creator<ResControl> {

    @Override
    public ResControl createFromParcel(Parcel source) {
        return new ResControl(source);
    }

    @Override
    public ResControl[] newArray(int size) {
        return new ResControl[size];
    }
}
