/*
 * Parcelable creator that rebuilds a ToolbarBackground through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.invitecode;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.ToolbarBackground;

public final class ToolbarBackgroundCreator implements Parcelable.Creator<ToolbarBackground> {
    public ToolbarBackground createFromParcel(Parcel source) {
        return new ToolbarBackground(source);
    }

    public ToolbarBackground[] newArray(int size) {
        return new ToolbarBackground[size];
    }
}
