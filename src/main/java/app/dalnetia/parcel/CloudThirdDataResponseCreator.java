/*
 * Recreates CloudThirdDataResponse from a Parcel, relying on its Parcel constructor to consume the
 * fields in the same order the object wrote them.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudThirdDataResponse;

public final class CloudThirdDataResponseCreator implements Parcelable.Creator<CloudThirdDataResponse> {
    @Override
    public CloudThirdDataResponse createFromParcel(Parcel source) {
        return new CloudThirdDataResponse(source);
    }

    @Override
    public CloudThirdDataResponse[] newArray(int size) {
        return new CloudThirdDataResponse[size];
    }
}
