/*
 * Unparcels CloudCreateFolderResponse objects through the type's Parcel constructor and allocates
 * arrays of it; newArray returns an array whose slots all start as null for the caller to fill.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;

public final class CloudCreateFolderResponseCreator implements Parcelable.Creator<CloudCreateFolderResponse> {
    @Override
    public CloudCreateFolderResponse createFromParcel(Parcel source) {
        return new CloudCreateFolderResponse(source);
    }

    @Override
    public CloudCreateFolderResponse[] newArray(int size) {
        return new CloudCreateFolderResponse[size];
    }
}
