/*
 * Rebuilds CloudUploadResponse instances from parcel data through the class's Parcel constructor;
 * newArray only allocates, leaving every element null until filled.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;

public final class CloudUploadResponseCreator implements Parcelable.Creator<CloudUploadResponse> {
    @Override
    public CloudUploadResponse createFromParcel(Parcel source) {
        return new CloudUploadResponse(source);
    }

    @Override
    public CloudUploadResponse[] newArray(int size) {
        return new CloudUploadResponse[size];
    }
}
