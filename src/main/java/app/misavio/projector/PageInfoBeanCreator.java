/*
 * Parcelable creator that rebuilds ResultItem.PageInfoBean objects through its Parcel constructor
 * and makes typed arrays of the requested size.
 */
package app.misavio.projector;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.coursescreen.ResultItem;

// 同ResultItemCreator
public final class PageInfoBeanCreator implements
        Parcelable.Creator<ResultItem.PageInfoBean> {
    @Override
    public ResultItem.PageInfoBean createFromParcel(final Parcel in) {
        return new ResultItem.PageInfoBean(in);
    }

    @Override
    public ResultItem.PageInfoBean[] newArray(final int size) {
        return new ResultItem.PageInfoBean[size];
    }
}
