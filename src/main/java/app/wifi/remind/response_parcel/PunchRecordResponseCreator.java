/*
 * Parcelable.Creator for PunchRecordResponse. createFromParcel hands the Parcel to the response's
 * constructor, and newArray allocates an array of the given size.
 */
package app.wifi.remind.response_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;

public final class PunchRecordResponseCreator implements Parcelable.Creator<PunchRecordResponse> {
    @Override
    public PunchRecordResponse createFromParcel(Parcel in) {
        return new PunchRecordResponse(in);
    }

    @Override
    public PunchRecordResponse[] newArray(int size) {
        return new PunchRecordResponse[size];
    }
}
