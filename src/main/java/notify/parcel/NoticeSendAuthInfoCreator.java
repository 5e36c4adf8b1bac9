/*
 * Rebuilds NoticeSendAuthInfo from a Parcel by delegating to its Parcel constructor, and allocates
 * null-filled NoticeSendAuthInfo arrays of a given size.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;

public final class NoticeSendAuthInfoCreator implements Parcelable.Creator<NoticeSendAuthInfo> {

    @Override
    public NoticeSendAuthInfo createFromParcel(Parcel source) {
        return new NoticeSendAuthInfo(source);
    }

    @Override
    public NoticeSendAuthInfo[] newArray(int size) {
        return new NoticeSendAuthInfo[size];
    }
}
