/*
 * Parcelable creator that rebuilds a ForwardOption through its Parcel constructor and allocates
 * typed arrays for unparceling.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.ForwardOption;

public final class ForwardOptionCreator implements Parcelable.Creator<ForwardOption> {

    @Override
    public ForwardOption createFromParcel(Parcel parcel) {
        return new ForwardOption(parcel);
    }

    @Override
    public ForwardOption[] newArray(int size) {
        return new ForwardOption[size];
    }
}
