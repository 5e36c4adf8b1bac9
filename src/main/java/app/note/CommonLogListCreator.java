/*
 * Parcelable creator that rebuilds CommonLogList objects through their Parcel constructor and
 * allocates CommonLogList arrays of the requested size, with every slot null.
 */
package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.CommonLogList;

public final class CommonLogListCreator implements Parcelable.Creator<CommonLogList> {
    @Override
    public CommonLogList createFromParcel(Parcel parcel) {
        return new CommonLogList(parcel);
    }

    @Override
    public CommonLogList[] newArray(int size) {
        return new CommonLogList[size];
    }
}
