/*
 * Parcelable creator for NoticeInfo. It rebuilds one instance through NoticeInfo's Parcel
 * constructor and makes arrays of the requested length with every slot null.
 */
package notify.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.NoticeInfo;

public final class NoticeInfoCreator implements Parcelable.Creator<NoticeInfo> {
    @Override
    public NoticeInfo createFromParcel(Parcel parcel) {
        return new NoticeInfo(parcel);
    }

    @Override
    public NoticeInfo[] newArray(int length) {
        return new NoticeInfo[length];
    }
}
