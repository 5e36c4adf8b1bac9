/*
 * Rebuilds Notice4AtMe objects from a Parcel through its Parcel constructor and creates empty
 * Notice4AtMe arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Notice4AtMe;

public final class Notice4AtMeCreator implements Parcelable.Creator<Notice4AtMe> {

    @Override
    public Notice4AtMe createFromParcel(Parcel source) {
        return new Notice4AtMe(source);
    }

    @Override
    public Notice4AtMe[] newArray(int size) {
        return new Notice4AtMe[size];
    }
}
