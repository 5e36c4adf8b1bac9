/*
 * Parcelable creator that rebuilds ResultItem objects through their Parcel constructor and makes
 * typed arrays of the requested size.
 */
package app.misavio.projector;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.coursescreen.ResultItem;

// ResultItem 的 Parcelable 构造器
public final class ResultItemCreator implements Parcelable.Creator<ResultItem> {
    @Override
    public ResultItem createFromParcel(final Parcel in) {
        return new ResultItem(in);
    }

    @Override
    public ResultItem[] newArray(final int size) {
        return new ResultItem[size];
    }
}
