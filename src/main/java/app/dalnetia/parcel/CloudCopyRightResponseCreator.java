/*
 * Rebuilds a CloudCopyRightResponse from a Parcel by handing the whole parcel to its Parcel
 * constructor, which must read fields in the order they were written.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudCopyRightResponse;

public final class CloudCopyRightResponseCreator implements Parcelable.Creator<CloudCopyRightResponse> {
    @Override
    public CloudCopyRightResponse createFromParcel(Parcel source) {
        return new CloudCopyRightResponse(source);
    }

    @Override
    public CloudCopyRightResponse[] newArray(int size) {
        return new CloudCopyRightResponse[size];
    }
}
