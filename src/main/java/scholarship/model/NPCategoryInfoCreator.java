/*
 * Parcelable creator that rebuilds an NPCategoryInfo through its parcel constructor and makes
 * NPCategoryInfo arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NPCategoryInfo;

public final class NPCategoryInfoCreator implements Parcelable.Creator<NPCategoryInfo> {
    public NPCategoryInfoCreator() {
    }

    @Override
    public NPCategoryInfo createFromParcel(Parcel parcel) {
        return new NPCategoryInfo(parcel);
    }

    @Override
    public NPCategoryInfo[] newArray(int size) {
        return new NPCategoryInfo[size];
    }
}
