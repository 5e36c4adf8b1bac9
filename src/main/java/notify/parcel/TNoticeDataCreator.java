/*
 * Parcelable.Creator that rebuilds TNoticeData objects from a Parcel and allocates arrays of them.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.TNoticeData;

public final class TNoticeDataCreator implements Parcelable.Creator<TNoticeData> {

	/**
     * @see Parcelable.Creator#createFromParcel(Parcel)
     */
    @Override
    public TNoticeData createFromParcel(Parcel source) {
        // Reading all fields is left to the TNoticeData Parcel constructor, which consumes the
        // Parcel from its current position.
        return new TNoticeData(source);
    }

    /** 
     * @see Parcelable.Creator#newArray(int)
     */
    @Override
    public TNoticeData[] newArray(int size) {
        return new TNoticeData[size];
    }
}
