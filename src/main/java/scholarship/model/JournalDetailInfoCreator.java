/*
 * Parcelable creator that rebuilds a JournalDetailInfo through its parcel constructor and makes
 * JournalDetailInfo arrays of the requested size.
 */
package scholarship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.scholarship.document.JournalDetailInfo;

public final class JournalDetailInfoCreator implements Parcelable.Creator<JournalDetailInfo> {
    public JournalDetailInfoCreator() {
    }

    @Override
    public JournalDetailInfo createFromParcel(Parcel parcel) {
        return new JournalDetailInfo(parcel);
    }

    @Override
    public JournalDetailInfo[] newArray(int size) {
        return new JournalDetailInfo[size];
    }
}
