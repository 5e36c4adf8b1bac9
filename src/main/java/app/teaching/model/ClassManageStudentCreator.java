/*
 * Unmarshals ClassManageStudent from a Parcel via its Parcel constructor and supplies
 * ClassManageStudent arrays of the requested length.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

public final class ClassManageStudentCreator implements Parcelable.Creator<ClassManageStudent> {

    @Override
    public ClassManageStudent createFromParcel(Parcel source) {
        return new ClassManageStudent(source);
    }

    @Override
    public ClassManageStudent[] newArray(int size) {
        return new ClassManageStudent[size];
    }
}
