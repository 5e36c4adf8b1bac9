/*
 * Restores SharePersonListResponse instances from parcel data via their constructor, which must
 * read fields in the order they were written, and allocates typed arrays when asked.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.SharePersonListResponse;

public final class SharePersonListResponseCreator implements Parcelable.Creator<SharePersonListResponse> {
    @Override
    public SharePersonListResponse createFromParcel(Parcel source) {
        return new SharePersonListResponse(source);
    }

    @Override
    public SharePersonListResponse[] newArray(int size) {
        return new SharePersonListResponse[size];
    }
}
