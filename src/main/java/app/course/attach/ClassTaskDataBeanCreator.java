/*
 * Parcelable creator for the nested ClassTaskData.DataBean type. It rebuilds each bean through its
 * Parcel constructor and allocates DataBean arrays of the requested length, whose elements start
 * as null.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.ClassTaskData;

public final class ClassTaskDataBeanCreator implements Parcelable.Creator<ClassTaskData.DataBean> {

    @Override
    public ClassTaskData.DataBean createFromParcel(Parcel source) {
        return new ClassTaskData.DataBean(source);
    }

    @Override
    public ClassTaskData.DataBean[] newArray(int size) {
        return new ClassTaskData.DataBean[size];
    }
}
