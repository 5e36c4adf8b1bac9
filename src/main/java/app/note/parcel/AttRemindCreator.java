/*
 * Lets Android unmarshal AttRemind by handing the Parcel to AttRemind's own constructor; newArray
 * returns an array of all-null entries.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.AttRemind;

public final class AttRemindCreator implements Parcelable.Creator<AttRemind> {
    @Override
    public AttRemind createFromParcel(Parcel source) {
        return new AttRemind(source);
    }

    @Override
    public AttRemind[] newArray(int size) {
        return new AttRemind[size];
    }
}
