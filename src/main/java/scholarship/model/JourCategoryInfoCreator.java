/*
 * Parcelable creator that rebuilds a JourCategoryInfo through its parcel constructor and makes
 * JourCategoryInfo arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.JourCategoryInfo;

public final class JourCategoryInfoCreator implements Parcelable.Creator<JourCategoryInfo> {
    public JourCategoryInfoCreator() {
    }

    @Override
    public JourCategoryInfo createFromParcel(Parcel parcel) {
        return new JourCategoryInfo(parcel);
    }

    @Override
    public JourCategoryInfo[] newArray(int size) {
        return new JourCategoryInfo[size];
    }
}
