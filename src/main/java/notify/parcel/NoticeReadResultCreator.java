/*
 * Parcelable.Creator for NoticeReadResult: it delegates unparcelling to the bean's Parcel
 * constructor and returns null-filled arrays on request.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeReadResult;

public final class NoticeReadResultCreator implements Parcelable.Creator<NoticeReadResult> {

    @Override
    public NoticeReadResult createFromParcel(Parcel source) {
        return new NoticeReadResult(source);
    }

    @Override
    public NoticeReadResult[] newArray(int size) {
        return new NoticeReadResult[size];
    }
}
