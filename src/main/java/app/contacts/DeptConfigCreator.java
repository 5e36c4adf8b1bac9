/*
 * Parcelable creator that rebuilds ContactsDepartmentInfo.Deptconfig objects from a Parcel through
 * that class's Parcel constructor.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

public final class DeptConfigCreator implements Parcelable.Creator<ContactsDepartmentInfo.Deptconfig> {
    public DeptConfigCreator() {
    }

    @Override
    public ContactsDepartmentInfo.Deptconfig createFromParcel(Parcel source) {
        return new ContactsDepartmentInfo.Deptconfig(source);
    }

    @Override
    public ContactsDepartmentInfo.Deptconfig[] newArray(int size) {
        // Returns a typed array of the requested size whose slots all start as null.
        return new ContactsDepartmentInfo.Deptconfig[size];
    }
}
