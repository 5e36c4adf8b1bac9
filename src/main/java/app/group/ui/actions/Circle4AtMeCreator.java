/*
 * A Parcelable creator that rebuilds Circle4AtMe through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package app.group.ui.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.widget.Circle4AtMe;

public final class Circle4AtMeCreator implements Parcelable.Creator<Circle4AtMe> {
    @Override
    public Circle4AtMe createFromParcel(Parcel source) {
        return new Circle4AtMe(source);
    }

    @Override
    public Circle4AtMe[] newArray(int size) {
        return new Circle4AtMe[size];
    }
}
