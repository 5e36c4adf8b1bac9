/*
 * Parcelable creator that rebuilds a LoginResult through its Parcel constructor and allocates
 * LoginResult arrays of the requested size, filled with nulls.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.LoginResult;

public final class LoginResultCreator implements Parcelable.Creator<LoginResult> {

    @Override
    public LoginResult createFromParcel(Parcel source) {
        return new LoginResult(source);
    }

    @Override
    public LoginResult[] newArray(int size) {
        return new LoginResult[size];
    }
}
