/*
 * Parcelable creator that rebuilds FilterLabelBean objects through their Parcel constructor.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.FilterLabelBean;

public final class FilterLabelBeanCreator implements Parcelable.Creator<FilterLabelBean> {
    @Override public FilterLabelBean createFromParcel(Parcel source) {
        return new FilterLabelBean(source);
    }

    /**
     * Returns a null-filled array of the requested size.
     */
    @Override public FilterLabelBean[] newArray(int size) {
        return new FilterLabelBean[size];
    }
}
