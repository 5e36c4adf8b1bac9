/*
 * Recreates UnitCloudSaveResponse from a Parcel; all field reading happens in that class's Parcel
 * constructor, so changes to the parcel layout belong there rather than here.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;

public final class UnitCloudSaveResponseCreator implements Parcelable.Creator<UnitCloudSaveResponse> {
    @Override
    public UnitCloudSaveResponse createFromParcel(Parcel source) {
        return new UnitCloudSaveResponse(source);
    }

    @Override
    public UnitCloudSaveResponse[] newArray(int size) {
        return new UnitCloudSaveResponse[size];
    }
}
