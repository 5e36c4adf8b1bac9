/*
 * Holds one privacy setting as a pair of ints, the setting's code and its status. It moves between
 * screens either as a Parcel, through PersonalPrivacyCreator, or by Java serialization.
 */
package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import parcel.PersonalPrivacyCreator;

/**
 * PersonalPrivacy bean, filled from the server JSON and passed between screens.
 */
public class PersonalPrivacy implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<PersonalPrivacy> CREATOR = new PersonalPrivacyCreator();

    private int code;
    private int status;

    public PersonalPrivacy() {
    }

    public PersonalPrivacy(Parcel in) {
        // Reads the fields in the same order writeToParcel writes them, code then status;
        // reversing one side alone would swap the two values.
        code = in.readInt();
        status = in.readInt();
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(status);
    }
}
