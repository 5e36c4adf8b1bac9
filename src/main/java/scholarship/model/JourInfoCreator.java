/*
 * Parcelable creator that rebuilds a JourInfo through its parcel constructor and makes JourInfo
 * arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.JourInfo;

public final class JourInfoCreator implements Parcelable.Creator<JourInfo> {
    public JourInfoCreator() {
    }

    @Override
    public JourInfo createFromParcel(Parcel parcel) {
        return new JourInfo(parcel);
    }

    @Override
    public JourInfo[] newArray(int size) {
        return new JourInfo[size];
    }
}
