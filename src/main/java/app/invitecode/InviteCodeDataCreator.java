/*
 * Parcelable creator that rebuilds InviteCodeData through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package app.invitecode;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.InviteCodeData;

public final class InviteCodeDataCreator implements Parcelable.Creator<InviteCodeData> {
    public InviteCodeData createFromParcel(Parcel source) {
        return new InviteCodeData(source);
    }

    public InviteCodeData[] newArray(int size) {
        return new InviteCodeData[size];
    }
}
