/*
 * Parcelable.Creator for OneKeyOperationItem that leaves reading to the item's Parcel constructor
 * and returns typed arrays of size i with null slots.
 */
package b.f.q.ja.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.bean.OneKeyOperationItem;

public final class OneKeyOperationItemCreator implements Parcelable.Creator<OneKeyOperationItem> {
    @Override
    public OneKeyOperationItem createFromParcel(Parcel parcel) {
        return new OneKeyOperationItem(parcel);
    }

    @Override
    public OneKeyOperationItem[] newArray(int i) {
        return new OneKeyOperationItem[i];
    }
}
