/*
 * Parcelable creator that rebuilds a PersonGroup from a Parcel through its Parcel constructor and
 * allocates typed arrays.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.PersonGroup;

public final class PersonGroupCreator implements Parcelable.Creator<PersonGroup> {

    public PersonGroup createFromParcel(Parcel source) {
        return new PersonGroup(source);
    }

    public PersonGroup[] newArray(int size) {
        return new PersonGroup[size];
    }
}
