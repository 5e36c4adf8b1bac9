/*
 * Parcelable creator that rebuilds a StudentClassMember through its Parcel constructor and
 * allocates StudentClassMember arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.StudentClassMember;

public final class StudentClassMemberCreator implements Parcelable.Creator<StudentClassMember> {
    @Override
    public StudentClassMember createFromParcel(Parcel source) {
        return new StudentClassMember(source);
    }

    @Override
    public StudentClassMember[] newArray(int size) {
        return new StudentClassMember[size];
    }
}
