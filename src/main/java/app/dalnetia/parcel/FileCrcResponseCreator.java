/*
 * Restores FileCrcResponse objects from a Parcel via their Parcel constructor and hands out
 * null-filled FileCrcResponse arrays of the requested size.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;

public final class FileCrcResponseCreator implements Parcelable.Creator<FileCrcResponse> {
    @Override
    public FileCrcResponse createFromParcel(Parcel source) {
        return new FileCrcResponse(source);
    }

    @Override
    public FileCrcResponse[] newArray(int size) {
        return new FileCrcResponse[size];
    }
}
