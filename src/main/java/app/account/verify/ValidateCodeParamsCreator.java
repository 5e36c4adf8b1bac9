/*
 * Parcelable creator that rebuilds a ValidateCodeParams through its Parcel constructor. It also
 * allocates typed arrays of the requested size, whose slots start out null.
 */
package app.account.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.ValidateCodeParams;

/**
 * Class: ValidateCodeParamsCreator
 * Package: app.mobile.main.account
 */

public final class ValidateCodeParamsCreator implements Parcelable.Creator<ValidateCodeParams> {
    @Override
    public ValidateCodeParams createFromParcel(Parcel source) {
        return new ValidateCodeParams(source);
    }

    @Override
    public ValidateCodeParams[] newArray(int size) {
        return new ValidateCodeParams[size];
    }

}
