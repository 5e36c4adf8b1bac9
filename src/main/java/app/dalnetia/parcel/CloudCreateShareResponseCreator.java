/*
 * Supplies the Parcelable.Creator for CloudCreateShareResponse: createFromParcel leaves all field
 * reading to the response's Parcel constructor, so the parcel position advances only as that
 * constructor reads.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudCreateShareResponse;

public final class CloudCreateShareResponseCreator implements Parcelable.Creator<CloudCreateShareResponse> {
    @Override
    public CloudCreateShareResponse createFromParcel(Parcel source) {
        return new CloudCreateShareResponse(source);
    }

    @Override
    public CloudCreateShareResponse[] newArray(int size) {
        return new CloudCreateShareResponse[size];
    }
}
