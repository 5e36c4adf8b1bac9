/*
 * Recreates ReplyLocation beans from a Parcel through their Parcel constructor and hands out
 * null-filled ReplyLocation arrays on request.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ReplyLocation;

public final class ReplyLocationCreator implements Parcelable.Creator<ReplyLocation> {

    @Override
    public ReplyLocation createFromParcel(Parcel source) {
        return new ReplyLocation(source);
    }

    @Override
    public ReplyLocation[] newArray(int size) {
        return new ReplyLocation[size];
    }
}
