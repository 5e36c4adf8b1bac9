/*
 * Parcelable creator that rebuilds a MultipleUnitsInfo from a Parcel through its Parcel
 * constructor and allocates typed arrays for it.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.MultipleUnitsInfo;

public final class MultipleUnitsInfoCreator implements Parcelable.Creator<MultipleUnitsInfo> {

    public MultipleUnitsInfo createFromParcel(Parcel source) {
        return new MultipleUnitsInfo(source);
    }

    public MultipleUnitsInfo[] newArray(int size) {
        return new MultipleUnitsInfo[size];
    }
}
