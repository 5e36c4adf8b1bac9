/*
 * Parcelable creator that restores ForwardParams from a Parcel by way of its Parcel constructor,
 * and builds typed arrays of the requested size.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.ForwardParams;

public final class ForwardParamsCreator implements Parcelable.Creator<ForwardParams> {

    @Override
    public ForwardParams createFromParcel(Parcel parcel) {
        return new ForwardParams(parcel);
    }

    @Override
    public ForwardParams[] newArray(int size) {
        return new ForwardParams[size];
    }
}
