/*
 * Parcelable creator for AttClassQRCodeInfo: it rebuilds one instance by passing the Parcel to its
 * constructor and makes typed arrays of the given length.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttClassQRCodeInfo;

public final class AttClassQRCodeInfoCreator implements Parcelable.Creator<AttClassQRCodeInfo> {

    @Override
    public AttClassQRCodeInfo createFromParcel(Parcel source) {
        return new AttClassQRCodeInfo(source);
    }

    @Override
    public AttClassQRCodeInfo[] newArray(int size) {
        return new AttClassQRCodeInfo[size];
    }
}
