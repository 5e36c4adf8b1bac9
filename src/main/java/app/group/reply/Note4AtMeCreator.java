/*
 * Rebuilds Note4AtMe objects from a Parcel through its Parcel constructor and makes typed arrays,
 * as Android's Parcelable.Creator contract requires.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Note4AtMe;

public final class Note4AtMeCreator implements Parcelable.Creator<Note4AtMe> {

    @Override
    public Note4AtMe createFromParcel(Parcel source) {
        return new Note4AtMe(source);
    }

    @Override
    public Note4AtMe[] newArray(int size) {
        return new Note4AtMe[size];
    }

}
