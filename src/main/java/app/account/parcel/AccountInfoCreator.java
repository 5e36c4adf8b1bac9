/*
 * Parcelable creator for AccountInfo. The model's Parcel constructor does all field reads, and
 * newArray returns an array of nulls of the given size.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.AccountInfo;

public final class AccountInfoCreator implements Parcelable.Creator<AccountInfo> {
    @Override
    public AccountInfo createFromParcel(Parcel parcel) {
        return new AccountInfo(parcel);
    }

    @Override
    public AccountInfo[] newArray(int i) {
        return new AccountInfo[i];
    }
}
