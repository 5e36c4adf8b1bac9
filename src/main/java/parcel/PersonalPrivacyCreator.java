/*
 * Parcelable creator for PersonalPrivacy: rebuilds each instance through its Parcel constructor
 * and allocates null-filled arrays of the requested size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.PersonalPrivacy;

public final class PersonalPrivacyCreator implements Parcelable.Creator<PersonalPrivacy> {
    @Override
    public PersonalPrivacy createFromParcel(Parcel source) {

        return new PersonalPrivacy(source);
    }

    @Override
    public PersonalPrivacy[] newArray(int size) {
        return new PersonalPrivacy[size];
    }
}
