/*
 * Parcelable creator for ClassTaskData that hands reading to the ClassTaskData(Parcel) constructor
 * and creates arrays of the requested size for the framework.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.ClassTaskData;

public final class ClassTaskDataCreator implements Parcelable.Creator<ClassTaskData> {

    @Override
    public ClassTaskData createFromParcel(Parcel source) {
        return new ClassTaskData(source);
    }

    @Override
    public ClassTaskData[] newArray(int size) {
        return new ClassTaskData[size];
    }
}
