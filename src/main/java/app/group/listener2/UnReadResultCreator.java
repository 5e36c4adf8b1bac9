/*
 * Parcelable creator for UnReadResult: createFromParcel delegates to the UnReadResult(Parcel)
 * constructor, and newArray returns an array of the requested size filled with nulls.
 */
package app.group.listener2;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.ui.UnReadResult;

public final class UnReadResultCreator implements Parcelable.Creator<UnReadResult> {
    @Override
    public UnReadResult createFromParcel(Parcel source) {
        return new UnReadResult(source);
    }

    @Override
    public UnReadResult[] newArray(int size) {
        return new UnReadResult[size];
    }
}
