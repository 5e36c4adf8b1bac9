/*
 * Creator for CloudMediaResponse that builds each instance by passing the source Parcel straight
 * to its constructor and sizes typed arrays on request.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

public final class CloudMediaResponseCreator implements Parcelable.Creator<CloudMediaResponse> {
    @Override
    public CloudMediaResponse createFromParcel(Parcel source) {
        return new CloudMediaResponse(source);
    }

    @Override
    public CloudMediaResponse[] newArray(int size) {
        return new CloudMediaResponse[size];
    }
}
