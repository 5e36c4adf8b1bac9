/*
 * Parcelable creator for Controlinfo. createFromParcel leaves every field read to the Controlinfo
 * Parcel constructor, and newArray allocates a typed array.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.Controlinfo;

public final class ControlinfoCreator implements Parcelable.Creator<Controlinfo> {
    @Override
    public Controlinfo createFromParcel(Parcel parcel) {
        return new Controlinfo(parcel);
    }

    @Override
    public Controlinfo[] newArray(int i) {
        return new Controlinfo[i];
    }
}
