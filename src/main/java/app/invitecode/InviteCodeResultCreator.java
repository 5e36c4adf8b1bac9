/*
 * Rebuilds an InviteCodeResult from a Parcel through its Parcel constructor and allocates typed
 * result arrays of the requested size.
 */
package app.invitecode;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.home.InviteCodeResult;

public final class InviteCodeResultCreator implements Parcelable.Creator<InviteCodeResult> {
    @Override
    public InviteCodeResult createFromParcel(Parcel parcel) {
        return new InviteCodeResult(parcel);
    }

    @Override
    public InviteCodeResult[] newArray(int size) {
        return new InviteCodeResult[size];
    }
}
