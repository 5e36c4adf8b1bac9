/*
 * Parcelable.Creator that restores a PunchResponse by passing the Parcel to its constructor and
 * makes typed arrays of a requested length.
 */
package app.wifi.remind.response_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.PunchResponse;

public final class PunchResponseCreator implements Parcelable.Creator<PunchResponse> {
    @Override
    public PunchResponse createFromParcel(Parcel in) {
        return new PunchResponse(in);
    }

    @Override
    public PunchResponse[] newArray(int size) {
        return new PunchResponse[size];
    }
}
