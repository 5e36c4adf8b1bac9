/*
 * Parcelable.Creator that rebuilds ApproveNotice beans through their Parcel constructor and sizes
 * arrays of them.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ApproveNotice;

public final class ApproveNoticeCreator implements Parcelable.Creator<ApproveNotice> {

	/**
     * @see Parcelable.Creator#createFromParcel(Parcel)
     */
    @Override
    public ApproveNotice createFromParcel(Parcel source) {
        return new ApproveNotice(source);
    }

    /** 
     * @see Parcelable.Creator#newArray(int)
     */
    @Override
    public ApproveNotice[] newArray(int size) {
        // Returns an array of nulls of the requested length.
        return new ApproveNotice[size];
    }
}
