/*
 * Parcelable creator that rebuilds an NPCatalogInfo through its parcel constructor and makes
 * NPCatalogInfo arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.NPCatalogInfo;

public final class NPCatalogInfoCreator implements Parcelable.Creator<NPCatalogInfo> {
    public NPCatalogInfoCreator() {
    }

    @Override
    public NPCatalogInfo createFromParcel(Parcel parcel) {
        return new NPCatalogInfo(parcel);
    }

    @Override
    public NPCatalogInfo[] newArray(int size) {
        return new NPCatalogInfo[size];
    }
}
