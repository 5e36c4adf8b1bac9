/*
 * Parcelable.Creator that unparcels a WiFiListBeanResponse via its Parcel constructor and returns
 * WiFiListBeanResponse arrays of the requested size for Android.
 */
package app.wifi.remind.response_parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;

public final class WiFiListBeanResponseCreator implements Parcelable.Creator<WiFiListBeanResponse> {
    @Override
    public WiFiListBeanResponse createFromParcel(Parcel in) {
        return new WiFiListBeanResponse(in);
    }

    @Override
    public WiFiListBeanResponse[] newArray(int size) {
        return new WiFiListBeanResponse[size];
    }
}
