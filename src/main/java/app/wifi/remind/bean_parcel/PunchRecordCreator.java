/*
 * Android Parcelable.Creator for PunchRecord: createFromParcel delegates to the Parcel
 * constructor, and newArray returns an empty typed array.
 */
package app.wifi.remind.bean_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.PunchRecord;

public final class PunchRecordCreator implements Parcelable.Creator<PunchRecord> {
    @Override
    public PunchRecord createFromParcel(Parcel in) {
        return new PunchRecord(in);
    }

    @Override
    public PunchRecord[] newArray(int size) {
        return new PunchRecord[size];
    }
}
