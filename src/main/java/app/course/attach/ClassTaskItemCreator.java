/*
 * Parcelable.Creator that rebuilds ClassTaskItem objects from a Parcel through their Parcel
 * constructor and allocates typed arrays when a Parcel holds an array of them.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.ClassTaskItem;

public final class ClassTaskItemCreator
implements Parcelable.Creator<ClassTaskItem> {
    @Override
    public ClassTaskItem createFromParcel(Parcel parcel) {
        return new ClassTaskItem(parcel);
    }

    @Override
    public ClassTaskItem[] newArray(int size) {
        return new ClassTaskItem[size];
    }
}
