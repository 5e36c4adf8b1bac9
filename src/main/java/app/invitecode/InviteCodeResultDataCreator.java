/*
 * Parcelable creator that rebuilds InviteCodeResultData through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.invitecode;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.InviteCodeResultData;

public final class InviteCodeResultDataCreator implements Parcelable.Creator<InviteCodeResultData> {
    public InviteCodeResultData createFromParcel(Parcel source) {
        return new InviteCodeResultData(source);
    }

    public InviteCodeResultData[] newArray(int size) {
        return new InviteCodeResultData[size];
    }
}
