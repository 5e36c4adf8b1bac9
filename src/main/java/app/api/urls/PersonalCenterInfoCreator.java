/*
 * Lets Android rebuild PersonalCenterInfo objects by handing the Parcel to the
 * PersonalCenterInfo(Parcel) constructor; newArray gives an array of the asked size with every
 * slot null.
 */
package app.api.urls;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.PersonalCenterInfo;

/**
 * Parcel creator of PersonalCenterInfo.
 */
public class PersonalCenterInfoCreator implements Parcelable.Creator<PersonalCenterInfo> {

    @Override
    public PersonalCenterInfo createFromParcel(Parcel source) {
        return new PersonalCenterInfo(source);
    }

    @Override
    public PersonalCenterInfo[] newArray(int size) {
        return new PersonalCenterInfo[size];
    }
}
