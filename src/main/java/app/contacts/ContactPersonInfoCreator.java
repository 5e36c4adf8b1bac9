/*
 * Parcelable.Creator used when unparcelling ContactPersonInfo: it rebuilds each object through the
 * class's Parcel constructor and allocates typed arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ContactPersonInfo;

public final class ContactPersonInfoCreator implements Parcelable.Creator<ContactPersonInfo> {
    @Override
    public ContactPersonInfo createFromParcel(Parcel source) {
        return new ContactPersonInfo(source);
    }

    @Override
    public ContactPersonInfo[] newArray(int size) {
        return new ContactPersonInfo[size];
    }
}
