/*
 * Parcelable creator that rebuilds ForwardPictureInfo with its Parcel constructor and supplies
 * correctly typed arrays when parcels hold several entries.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.ForwardPictureInfo;

public final class ForwardPictureInfoCreator implements Parcelable.Creator<ForwardPictureInfo> {

    @Override
    public ForwardPictureInfo createFromParcel(Parcel parcel) {
        return new ForwardPictureInfo(parcel);
    }

    @Override
    public ForwardPictureInfo[] newArray(int size) {
        return new ForwardPictureInfo[size];
    }
}
