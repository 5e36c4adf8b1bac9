/*
 * Parcelable creator that rebuilds a RequestCodeResult through its Parcel constructor and
 * allocates RequestCodeResult arrays of the requested size, filled with nulls.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.RequestCodeResult;

public final class RequestCodeResultCreator implements Parcelable.Creator<RequestCodeResult> {

    @Override
    public RequestCodeResult createFromParcel(Parcel source) {
        return new RequestCodeResult(source);
    }

    @Override
    public RequestCodeResult[] newArray(int size) {
        return new RequestCodeResult[size];
    }
}
