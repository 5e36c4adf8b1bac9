/*
 * Recreates CourseInfoBean objects from a Parcel via their Parcel constructor and allocates arrays
 * of them for Android's Parcelable unmarshalling.
 */
package app.opencourse.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.opencourse.CourseInfoBean;

public final class CourseInfoBeanCreator implements Parcelable.Creator<CourseInfoBean> {

    @Override
    public CourseInfoBean createFromParcel(Parcel source) {
        return new CourseInfoBean(source);
    }

    @Override
    public CourseInfoBean[] newArray(int size) {
        return new CourseInfoBean[size];
    }
}
