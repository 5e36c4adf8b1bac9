/*
 * Parcelable.Creator that rebuilds SelReceiverInfo objects through their Parcel constructor and
 * sizes arrays of them.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.SelReceiverInfo;

public final class SelReceiverInfoCreator implements Parcelable.Creator<SelReceiverInfo> {

	/**
     * @see Parcelable.Creator#createFromParcel(Parcel)
     */
    @Override
    public SelReceiverInfo createFromParcel(Parcel source) {
        return new SelReceiverInfo(source);
    }

    /** 
     * @see Parcelable.Creator#newArray(int)
     */
    @Override
    public SelReceiverInfo[] newArray(int size) {
        // Every slot starts as null; when Parcel reads a typed array, it fills the slots using
        // createFromParcel.
        return new SelReceiverInfo[size];
    }
}
