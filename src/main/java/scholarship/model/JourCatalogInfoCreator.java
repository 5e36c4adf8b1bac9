/*
 * Parcelable creator that rebuilds a JourCatalogInfo through its parcel constructor and makes
 * JourCatalogInfo arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.JourCatalogInfo;

public final class JourCatalogInfoCreator implements Parcelable.Creator<JourCatalogInfo> {
    public JourCatalogInfoCreator() {
    }

    @Override
    public JourCatalogInfo createFromParcel(Parcel parcel) {
        return new JourCatalogInfo(parcel);
    }

    @Override
    public JourCatalogInfo[] newArray(int size) {
        return new JourCatalogInfo[size];
    }
}
