/*
 * A Parcelable creator that rebuilds FragmentTabHost.SavedState from a parcel, passing null as the
 * constructor's second argument. It also allocates typed arrays of the requested size.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.widget.FragmentTabHost;

// 提供保存页面的状态
public final class SavedStateCreator implements Parcelable.Creator<FragmentTabHost.SavedState> {
    @Override
    public FragmentTabHost.SavedState createFromParcel(Parcel in) {
        return new FragmentTabHost.SavedState(in, null);
    }

    @Override
    public FragmentTabHost.SavedState[] newArray(int size) {
        return new FragmentTabHost.SavedState[size];
    }
}
