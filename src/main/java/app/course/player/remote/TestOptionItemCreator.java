/*
 * Rebuilds TestOptionItem objects from a Parcel by passing the parcel to the TestOptionItem
 * constructor, and allocates empty typed arrays when a list of them is unmarshalled.
 */
package app.course.player.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.model.TestOptionItem;

public final class TestOptionItemCreator implements Parcelable.Creator<TestOptionItem> {
    @Override
    public TestOptionItem createFromParcel(Parcel source) {
        return new TestOptionItem(source);
    }

    @Override
    public TestOptionItem[] newArray(int size) {
        return new TestOptionItem[size];
    }
}
