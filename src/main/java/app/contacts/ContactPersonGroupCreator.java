/*
 * Parcelable.Creator used when unparcelling ContactPersonGroup: it rebuilds each object through
 * the class's Parcel constructor and allocates typed arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ContactPersonGroup;

public final class ContactPersonGroupCreator implements Parcelable.Creator<ContactPersonGroup> {
    @Override
    public ContactPersonGroup createFromParcel(Parcel source) {
        return new ContactPersonGroup(source);
    }

    @Override
    public ContactPersonGroup[] newArray(int size) {
        return new ContactPersonGroup[size];
    }
}
