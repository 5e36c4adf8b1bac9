/*
 * Parcelable creator that rebuilds ContactsDepartmentInfo objects from a Parcel through that
 * class's Parcel constructor.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

public final class ContactsDepartmentInfoCreator implements Parcelable.Creator<ContactsDepartmentInfo> {
    public ContactsDepartmentInfoCreator() {
    }

    @Override
    public ContactsDepartmentInfo createFromParcel(Parcel source) {
        return new ContactsDepartmentInfo(source);
    }

    @Override
    public ContactsDepartmentInfo[] newArray(int size) {
        // Returns a typed array of the requested size whose slots all start as null.
        return new ContactsDepartmentInfo[size];
    }
}
