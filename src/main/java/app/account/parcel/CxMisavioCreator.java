package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.CxMisavio;

/**
 * Rebuilds a CxMisavio from a parcel; reads must follow the order of writes.
 */
public final class CxMisavioCreator implements Parcelable.Creator<CxMisavio> {
    @Override
    public CxMisavio createFromParcel(Parcel parcel) {
        return new CxMisavio(parcel);
    }

    @Override
    public CxMisavio[] newArray(int i) {
        return new CxMisavio[i];
    }
}
