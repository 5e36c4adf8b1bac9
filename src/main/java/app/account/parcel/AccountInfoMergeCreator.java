/*
 * Lets Android rebuild AccountInfoMerge from a Parcel by delegating to its Parcel constructor, and
 * supplies typed arrays of the requested length.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.AccountInfoMerge;

public final class AccountInfoMergeCreator implements Parcelable.Creator<AccountInfoMerge> {
    @Override
    public AccountInfoMerge createFromParcel(Parcel parcel) {
        return new AccountInfoMerge(parcel);
    }

    @Override
    public AccountInfoMerge[] newArray(int i) {
        return new AccountInfoMerge[i];
    }
}
