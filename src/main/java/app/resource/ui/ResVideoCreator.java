/*
 * Parcelable creator for ResVideo: it rebuilds an instance through ResVideo's Parcel constructor
 * and makes typed arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResVideo;

public final class ResVideoCreator implements Parcelable.Creator<ResVideo> {
    @Override
    public ResVideo createFromParcel(Parcel parcel) {
        return new ResVideo(parcel);
    }

    @Override
    public ResVideo[] newArray(int size) {
        return new ResVideo[size];
    }
}
