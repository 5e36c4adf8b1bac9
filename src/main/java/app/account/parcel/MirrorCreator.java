/*
 * Creator that restores Mirror from a Parcel through its constructor and allocates Mirror arrays
 * of the requested length.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.Mirror;

public final class MirrorCreator implements Parcelable.Creator<Mirror> {
    @Override
    public Mirror createFromParcel(Parcel parcel) {
        return new Mirror(parcel);
    }

    @Override
    public Mirror[] newArray(int i) {
        return new Mirror[i];
    }
}
