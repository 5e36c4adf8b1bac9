/*
 * Rebuilds AttGroupInfo objects from a Parcel and sizes AttGroupInfo arrays during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttGroupInfo;

public final class AttGroupInfoCreator implements Parcelable.Creator<AttGroupInfo> {
    @Override
    public AttGroupInfo createFromParcel(Parcel source) {
        // All reading is left to the constructor, which must take the fields in the order they
        // were written.
        return new AttGroupInfo(source);
    }

    @Override
    public AttGroupInfo[] newArray(int size) {
        return new AttGroupInfo[size];
    }
}
