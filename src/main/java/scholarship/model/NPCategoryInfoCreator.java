package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NPCategoryInfo;

/**
 * Parcelable creator for NPCategoryInfo; field order on the parcel is decided by the
 * NPCategoryInfo parcel constructor.
 */
public final class NPCategoryInfoCreator implements Parcelable.Creator<NPCategoryInfo> {
    public NPCategoryInfoCreator() {
    }

    @Override
    public NPCategoryInfo createFromParcel(Parcel parcel) {
        NPCategoryInfo item = new NPCategoryInfo(parcel);
        return item;
    }

    @Override
    public NPCategoryInfo[] newArray(int size) {
        NPCategoryInfo[] items = new NPCategoryInfo[size];
        return items;
    }
}
