/*
 * Parcelable creator that rebuilds a JourContent through its parcel constructor and makes
 * JourContent arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.JourContent;

public final class JourContentCreator implements Parcelable.Creator<JourContent> {
    public JourContentCreator() {
    }

    @Override
    public JourContent createFromParcel(Parcel parcel) {
        return new JourContent(parcel);
    }

    @Override
    public JourContent[] newArray(int size) {
        return new JourContent[size];
    }
}
