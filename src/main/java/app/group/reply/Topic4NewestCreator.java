/*
 * Rebuilds Topic4Newest objects from a Parcel and sizes Topic4Newest arrays during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Topic4Newest;

public final class Topic4NewestCreator implements Parcelable.Creator<Topic4Newest> {
    @Override
    public Topic4Newest createFromParcel(Parcel source) {
        // All field reading is left to the constructor, which must follow the order the fields
        // were written.
        return new Topic4Newest(source);
    }

    @Override
    public Topic4Newest[] newArray(int size) {
        return new Topic4Newest[size];
    }
}
