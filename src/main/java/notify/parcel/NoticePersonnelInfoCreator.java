/*
 * Recreates NoticePersonnelInfo from a Parcel through its Parcel constructor and allocates
 * null-filled arrays of it for Parcelable unmarshalling.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;

public final class NoticePersonnelInfoCreator implements Parcelable.Creator<NoticePersonnelInfo> {

    @Override
    public NoticePersonnelInfo createFromParcel(Parcel source) {
        return new NoticePersonnelInfo(source);
    }

    @Override
    public NoticePersonnelInfo[] newArray(int size) {
        return new NoticePersonnelInfo[size];
    }
}
