/*
 * Parcelable creator that rebuilds FormParams4Group through its Parcel constructor and allocates
 * arrays of the requested size for unmarshalling.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.FormParams4Group;

public final class FormParams4GroupCreator implements Parcelable.Creator<FormParams4Group> {
    @Override
    public FormParams4Group createFromParcel(Parcel source) {
        return new FormParams4Group(source);
    }

    @Override
    public FormParams4Group[] newArray(int size) {
        return new FormParams4Group[size];
    }
}
