/*
 * Parcelable creator for InviteCodeData. It rebuilds objects through the InviteCodeData Parcel
 * constructor and allocates typed arrays of the requested size for unparceling.
 */
package app.login.avatar;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.ui.InviteCodeData;

/**
 * {@link Parcelable.Creator Creator} for {@link InviteCodeData}
 */
public final class InviteCodeDataCreator implements Parcelable.Creator<InviteCodeData> {

    @Override
    public final InviteCodeData createFromParcel(Parcel parcel) {
        return new InviteCodeData(parcel);
    }

    @Override
    public final InviteCodeData[] newArray(int n) {
        return new InviteCodeData[n];
    }
}
