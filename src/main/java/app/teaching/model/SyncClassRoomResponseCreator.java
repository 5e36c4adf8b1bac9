/*
 * Recreates SyncClassRoomResponse instances by passing the Parcel to their constructor, and
 * provides typed arrays of the given size for unmarshalling.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;

public final class SyncClassRoomResponseCreator implements Parcelable.Creator<SyncClassRoomResponse> {

    @Override
    public SyncClassRoomResponse createFromParcel(Parcel source) {
        return new SyncClassRoomResponse(source);
    }

    @Override
    public SyncClassRoomResponse[] newArray(int size) {
        return new SyncClassRoomResponse[size];
    }
}
