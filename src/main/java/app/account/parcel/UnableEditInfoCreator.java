/*
 * Parcelable creator for UnableEditInfo. All reading happens in the UnableEditInfo Parcel
 * constructor, and newArray allocates a typed array with null slots.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.UnableEditInfo;

public final class UnableEditInfoCreator implements Parcelable.Creator<UnableEditInfo> {
    @Override
    public UnableEditInfo createFromParcel(Parcel parcel) {
        return new UnableEditInfo(parcel);
    }

    @Override
    public UnableEditInfo[] newArray(int i) {
        return new UnableEditInfo[i];
    }
}
