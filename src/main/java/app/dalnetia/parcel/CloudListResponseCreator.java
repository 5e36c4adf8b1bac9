/*
 * Restores CloudListResponse objects from a Parcel via their Parcel constructor, and creates
 * null-filled CloudListResponse arrays of the requested size for batch unparceling.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;

public final class CloudListResponseCreator implements Parcelable.Creator<CloudListResponse> {
    @Override
    public CloudListResponse createFromParcel(Parcel source) {
        return new CloudListResponse(source);
    }

    @Override
    public CloudListResponse[] newArray(int size) {
        return new CloudListResponse[size];
    }
}
