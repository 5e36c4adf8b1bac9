/*
 * Parcelable creator that rebuilds an InviteCode through its Parcel constructor and allocates
 * typed arrays.
 */
package app.invitecode;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.InviteCode;

public final class InviteCodeCreator implements Parcelable.Creator<InviteCode> {
    public InviteCode createFromParcel(Parcel source) {
        return new InviteCode(source);
    }

    public InviteCode[] newArray(int size) {
        return new InviteCode[size];
    }
}
