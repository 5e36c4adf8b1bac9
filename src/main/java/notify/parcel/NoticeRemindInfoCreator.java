/*
 * Parcelable.Creator for NoticeRemindInfo: it passes the Parcel to the bean's constructor and
 * creates empty, null-filled arrays for typed-array reads.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeRemindInfo;

public final class NoticeRemindInfoCreator implements Parcelable.Creator<NoticeRemindInfo> {

    @Override
    public NoticeRemindInfo createFromParcel(Parcel source) {
        return new NoticeRemindInfo(source);
    }

    @Override
    public NoticeRemindInfo[] newArray(int size) {
        return new NoticeRemindInfo[size];
    }

}
