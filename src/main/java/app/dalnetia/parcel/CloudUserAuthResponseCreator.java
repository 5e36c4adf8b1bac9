/*
 * Recreates the outer CloudUserAuthResponse from a Parcel through its constructor; its nested Data
 * type has a separate Creator in this package.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudUserAuthResponse;

public final class CloudUserAuthResponseCreator implements Parcelable.Creator<CloudUserAuthResponse> {
    @Override
    public CloudUserAuthResponse createFromParcel(Parcel source) {
        return new CloudUserAuthResponse(source);
    }

    @Override
    public CloudUserAuthResponse[] newArray(int size) {
        return new CloudUserAuthResponse[size];
    }
}
