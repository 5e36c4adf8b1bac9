/*
 * Rebuilds InviteUnit objects through their Parcel constructor and supplies typed arrays, which
 * lets Android unmarshal them from a Parcel.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.InviteUnit;

// InviteUnit 的 Parcelable.Creator
public final class InviteUnitCreator implements Parcelable.Creator<InviteUnit> {
    @Override
    public InviteUnit createFromParcel(Parcel source) {
        return new InviteUnit(source);
    }

    @Override
    public InviteUnit[] newArray(int size) {
        return new InviteUnit[size];
    }
}
