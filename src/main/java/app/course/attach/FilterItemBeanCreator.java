/*
 * Parcelable creator that rebuilds FilterItemBean through its Parcel constructor and allocates
 * FilterItemBean arrays of the requested size.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.FilterItemBean;

public final class FilterItemBeanCreator implements Parcelable.Creator<FilterItemBean> {
    @Override
    public FilterItemBean createFromParcel(Parcel source) {
        return new FilterItemBean(source);
    }

    @Override
    public FilterItemBean[] newArray(int size) {
        return new FilterItemBean[size];
    }
}
