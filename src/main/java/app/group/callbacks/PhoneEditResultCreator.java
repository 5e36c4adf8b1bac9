/*
 * Parcelable creator that rebuilds a PhoneEditResult through its Parcel constructor and makes
 * typed arrays of the requested size.
 */
package app.group.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.personalInfo.PhoneEditResult;

public final class PhoneEditResultCreator implements
        Parcelable.Creator<PhoneEditResult> {
    @Override
    public PhoneEditResult createFromParcel(Parcel source) {
        return new PhoneEditResult(source);
    }

    @Override
    public PhoneEditResult[] newArray(int size) {
        // Every slot starts as null.
        return new PhoneEditResult[size];
    }
}
