/*
 * Parcelable creator that rebuilds a PassportResult through its Parcel constructor and allocates
 * PassportResult arrays of the requested size, filled with nulls.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.PassportResult;

public final class PassportResultCreator implements Parcelable.Creator<PassportResult> {

    @Override
    public PassportResult createFromParcel(Parcel source) {
        return new PassportResult(source);
    }

    @Override
    public PassportResult[] newArray(int size) {
        return new PassportResult[size];
    }
}
