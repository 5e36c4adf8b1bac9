/*
 * Rebuilds ClassManageGroup instances from a Parcel through their Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.ClassManageGroup;

public final class ClassManageGroupCreator implements Parcelable.Creator<ClassManageGroup> {

    @Override
    public ClassManageGroup createFromParcel(Parcel source) {
        return new ClassManageGroup(source);
    }

    @Override
    public ClassManageGroup[] newArray(int size) {
        return new ClassManageGroup[size];
    }
}
