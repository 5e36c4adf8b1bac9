/*
 * Rebuilds User4AtMe objects from a Parcel through User4AtMe's Parcel constructor and allocates
 * User4AtMe arrays of the requested size during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.User4AtMe;

public final class User4AtMeCreator implements Parcelable.Creator<User4AtMe> {
    @Override
    public User4AtMe createFromParcel(Parcel source) {
        return new User4AtMe(source);
    }

    @Override
    public User4AtMe[] newArray(int size) {
        return new User4AtMe[size];
    }
}
