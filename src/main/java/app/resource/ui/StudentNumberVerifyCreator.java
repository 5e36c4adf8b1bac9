/*
 * Parcelable creator for StudentNumberVerify: a parcel is read through the class's Parcel
 * constructor, and newArray returns an array of the given size with every slot null.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.StudentNumberVerify;

public final class StudentNumberVerifyCreator implements Parcelable.Creator<StudentNumberVerify> {
    @Override
    public StudentNumberVerify createFromParcel(Parcel parcel) {
        return new StudentNumberVerify(parcel);
    }

    @Override
    public StudentNumberVerify[] newArray(int i) {
        return new StudentNumberVerify[i];
    }
}
