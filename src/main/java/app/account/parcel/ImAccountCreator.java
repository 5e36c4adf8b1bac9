/*
 * Lets Android unparcel ImAccount by calling its Parcel constructor, and allocates ImAccount
 * arrays of the requested size.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.ImAccount;

public final class ImAccountCreator implements Parcelable.Creator<ImAccount> {
    @Override
    public ImAccount createFromParcel(Parcel parcel) {
        return new ImAccount(parcel);
    }

    @Override
    public ImAccount[] newArray(int i) {
        return new ImAccount[i];
    }
}
