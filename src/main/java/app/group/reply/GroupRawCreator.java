/*
 * Rebuilds GroupRaw objects from a Parcel and sizes GroupRaw arrays during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupRaw;

public final class GroupRawCreator implements Parcelable.Creator<GroupRaw> {
    @Override
    public GroupRaw createFromParcel(Parcel source) {
        // The constructor consumes the parcel in sequence, so its read order must match how it was
        // written.
        return new GroupRaw(source);
    }

    @Override
    public GroupRaw[] newArray(int size) {
        return new GroupRaw[size];
    }
}
