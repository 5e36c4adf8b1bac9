/*
 * Parcelable.Creator for CourseManageItem that restores an instance from a Parcel through its
 * Parcel constructor and supplies empty typed arrays for array unparceling.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.CourseManageItem;

public final class CourseManageItemCreator
implements Parcelable.Creator<CourseManageItem> {
    @Override
    public CourseManageItem createFromParcel(Parcel parcel) {
        return new CourseManageItem(parcel);
    }

    @Override
    public CourseManageItem[] newArray(int size) {
        return new CourseManageItem[size];
    }
}
