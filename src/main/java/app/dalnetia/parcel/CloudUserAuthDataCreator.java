/*
 * Unparcels the nested CloudUserAuthResponse.Data type, which has its own Creator separate from
 * the outer response, by calling the nested class's Parcel constructor.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudUserAuthResponse;

public final class CloudUserAuthDataCreator implements Parcelable.Creator<CloudUserAuthResponse.Data> {
    @Override
    public CloudUserAuthResponse.Data createFromParcel(Parcel source) {
        return new CloudUserAuthResponse.Data(source);
    }

    @Override
    public CloudUserAuthResponse.Data[] newArray(int size) {
        return new CloudUserAuthResponse.Data[size];
    }
}
