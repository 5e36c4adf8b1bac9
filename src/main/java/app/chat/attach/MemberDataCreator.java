/*
 * Parcelable creator that rebuilds a MemberData through its Parcel constructor and allocates
 * MemberData arrays of the requested size.
 */
package app.chat.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.module.MemberData;

public final class MemberDataCreator implements Parcelable.Creator<MemberData> {

    @Override
    public MemberData createFromParcel(Parcel source) {
        return new MemberData(source);
    }

    @Override
    public MemberData[] newArray(int size) {
        return new MemberData[size];
    }

}
