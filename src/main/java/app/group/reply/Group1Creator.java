/*
 * Rebuilds Group1 objects from a Parcel for Android's Parcelable mechanism, passing null as the
 * constructor's second argument, and creates typed arrays of the size asked for.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Group1;

public final class Group1Creator implements Parcelable.Creator<Group1> {
    public Group1Creator() {
    }

    public Group1 createFromParcel(Parcel in) {
        return new Group1(in, null);
    }

    public Group1[] newArray(int size) {
        return new Group1[size];
    }
}
