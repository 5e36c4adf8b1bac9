/*
 * Parcelable creator that rebuilds CookieResetInfo by passing the parcel to its Parcel
 * constructor, and allocates typed arrays of the requested size.
 */
package app.account.cookie;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.old.CookieResetInfo;

public final class CookieResetInfoCreator implements Parcelable.Creator<CookieResetInfo> {
    @Override
    public CookieResetInfo createFromParcel(Parcel parcel) {
        return new CookieResetInfo(parcel);
    }

    @Override
    public CookieResetInfo[] newArray(int i) {
        return new CookieResetInfo[i];
    }
}
