/*
 * Unmarshals IClassOption from a Parcel through its Parcel constructor and supplies IClassOption
 * arrays of the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.IClassOption;

public final class IClassOptionCreator implements Parcelable.Creator<IClassOption> {

    @Override
    public IClassOption createFromParcel(Parcel source) {
        return new IClassOption(source);
    }

    @Override
    public IClassOption[] newArray(int size) {
        return new IClassOption[size];
    }
}
