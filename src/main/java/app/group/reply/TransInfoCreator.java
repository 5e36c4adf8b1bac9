/*
 * Rebuilds TransInfo objects from a Parcel through TransInfo's Parcel constructor and allocates
 * TransInfo arrays of the requested size during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TransInfo;

public final class TransInfoCreator implements Parcelable.Creator<TransInfo> {

    @Override
    public TransInfo createFromParcel(Parcel source) {
        return new TransInfo(source);
    }

    @Override
    public TransInfo[] newArray(int size) {
        return new TransInfo[size];
    }

}
