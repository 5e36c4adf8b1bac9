/*
 * Parcelable creator that rebuilds a ValidateMsgInfo through its Parcel constructor and allocates
 * ValidateMsgInfo arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ValidateMsgInfo;

public final class ValidateMsgInfoCreator
        implements Parcelable.Creator<ValidateMsgInfo> {

    @Override
    public ValidateMsgInfo createFromParcel(
            Parcel parcel) {
        return new ValidateMsgInfo(parcel);
    }

    @Override
    public ValidateMsgInfo[] newArray(int size) {
        return new ValidateMsgInfo[size];
    }
}
