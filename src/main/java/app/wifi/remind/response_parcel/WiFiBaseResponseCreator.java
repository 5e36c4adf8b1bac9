/*
 * Parcelable.Creator for WiFiBaseResponse. It reads one back through the Parcel constructor and
 * allocates null-filled arrays sized by the caller.
 */
package app.wifi.remind.response_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;

public final class WiFiBaseResponseCreator implements Parcelable.Creator<WiFiBaseResponse> {
    @Override
    public WiFiBaseResponse createFromParcel(Parcel in) {
        return new WiFiBaseResponse(in);
    }

    @Override
    public WiFiBaseResponse[] newArray(int size) {
        return new WiFiBaseResponse[size];
    }
}
