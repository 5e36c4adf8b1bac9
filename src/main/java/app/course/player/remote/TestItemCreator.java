/*
 * Rebuilds TestItem objects from a Parcel by handing the parcel to the TestItem constructor, and
 * allocates empty typed arrays when a list of them is unmarshalled.
 */
package app.course.player.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.model.TestItem;

public final class TestItemCreator implements Parcelable.Creator<TestItem> {
    @Override
    public TestItem createFromParcel(Parcel source) {
        return new TestItem(source);
    }

    @Override
    public TestItem[] newArray(int size) {
        return new TestItem[size];
    }
}
