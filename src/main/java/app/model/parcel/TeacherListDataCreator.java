/*
 * Parcelable creator that rebuilds a TeacherListData through its Parcel constructor and allocates
 * TeacherListData arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.TeacherListData;

public final class TeacherListDataCreator implements Parcelable.Creator<TeacherListData> {
    @Override
    public TeacherListData createFromParcel(Parcel source) {
        return new TeacherListData(source);
    }

    @Override
    public TeacherListData[] newArray(int size) {
        return new TeacherListData[size];
    }
}
