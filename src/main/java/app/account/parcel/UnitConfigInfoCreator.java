/*
 * Parcelable creator for UnitConfigInfo. Field reads are left to the UnitConfigInfo Parcel
 * constructor, and newArray allocates a typed array of the given length.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.UnitConfigInfo;

public final class UnitConfigInfoCreator implements Parcelable.Creator<UnitConfigInfo> {
    @Override
    public UnitConfigInfo createFromParcel(Parcel parcel) {
        return new UnitConfigInfo(parcel);
    }

    @Override
    public UnitConfigInfo[] newArray(int i) {
        return new UnitConfigInfo[i];
    }
}
