/*
 * Recreates CourseWeightItem instances by passing the Parcel to their constructor, and supplies
 * typed arrays of the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseWeightItem;

public final class CourseWeightItemCreator implements Parcelable.Creator<CourseWeightItem> {

    @Override
    public CourseWeightItem createFromParcel(Parcel source) {
        return new CourseWeightItem(source);
    }

    @Override
    public CourseWeightItem[] newArray(int size) {
        return new CourseWeightItem[size];
    }
}
