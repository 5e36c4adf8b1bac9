/*
 * Turns parcel data back into CloudFolderShareResponse instances; no fields are read here, so any
 * change to the parcel layout belongs in the response class itself.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudFolderShareResponse;

public final class CloudFolderShareResponseCreator implements Parcelable.Creator<CloudFolderShareResponse> {
    @Override
    public CloudFolderShareResponse createFromParcel(Parcel source) {
        return new CloudFolderShareResponse(source);
    }

    @Override
    public CloudFolderShareResponse[] newArray(int size) {
        return new CloudFolderShareResponse[size];
    }
}
