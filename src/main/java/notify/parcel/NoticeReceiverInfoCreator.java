/*
 * Recreates NoticeReceiverInfo objects from a Parcel through their Parcel constructor, and
 * supplies null-filled arrays of the requested size.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeReceiverInfo;

public final class NoticeReceiverInfoCreator implements Parcelable.Creator<NoticeReceiverInfo> {

    @Override
    public NoticeReceiverInfo createFromParcel(Parcel source) {
        return new NoticeReceiverInfo(source);
    }

    @Override
    public NoticeReceiverInfo[] newArray(int size) {
        return new NoticeReceiverInfo[size];
    }
}
