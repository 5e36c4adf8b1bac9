/*
 * Rebuilds Topic4AtMe objects from a Parcel and sizes Topic4AtMe arrays during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Topic4AtMe;

public final class Topic4AtMeCreator implements Parcelable.Creator<Topic4AtMe> {
    @Override
    public Topic4AtMe createFromParcel(Parcel source) {
        // The constructor reads the parcel in sequence, so its read order must match the write
        // order.
        return new Topic4AtMe(source);
    }

    @Override
    public Topic4AtMe[] newArray(int size) {
        return new Topic4AtMe[size];
    }
}
