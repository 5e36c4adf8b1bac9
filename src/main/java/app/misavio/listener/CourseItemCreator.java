/*
 * Parcelable creator for CourseItem: it rebuilds an item through CourseItem's Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package app.misavio.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.ui.CourseItem;

public final class CourseItemCreator implements Parcelable.Creator<CourseItem> {
    @Override
    public CourseItem createFromParcel(Parcel parcel) {
        return new CourseItem(parcel);
    }

    @Override
    public CourseItem[] newArray(int size) {
        return new CourseItem[size];
    }
}
