/*
 * Parcelable.Creator for LoginRecord that rebuilds a record through its Parcel constructor and
 * allocates a typed array of the requested size.
 */
package app.account.login.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.account.LoginRecord;

public final class LoginRecordCreator implements Parcelable.Creator<LoginRecord> {
    @Override
    public LoginRecord createFromParcel(Parcel in) {
        return new LoginRecord(in);
    }

    @Override
    public LoginRecord[] newArray(int size) {
        return new LoginRecord[size];
    }
}
