/*
 * Parcelable creator that rebuilds ContactsDepartmentInfo.Config objects from a Parcel through
 * that class's Parcel constructor.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

public final class ContactsDepartmentConfigCreator implements Parcelable.Creator<ContactsDepartmentInfo.Config> {
    public ContactsDepartmentConfigCreator() {
    }

    @Override
    public ContactsDepartmentInfo.Config createFromParcel(Parcel source) {
        return new ContactsDepartmentInfo.Config(source);
    }

    @Override
    public ContactsDepartmentInfo.Config[] newArray(int size) {
        // Returns a typed array of the requested size whose slots all start as null.
        return new ContactsDepartmentInfo.Config[size];
    }
}
