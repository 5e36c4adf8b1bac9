/*
 * Parcelable.Creator that rebuilds UploadResult objects from a Parcel through UploadResult's
 * Parcel constructor and allocates typed arrays for them.
 */
package app.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.UploadResult;

public final class UploadResultCreator implements Parcelable.Creator<UploadResult> {
    @Override
    public UploadResult createFromParcel(Parcel in) {
        return new UploadResult(in);
    }

    @Override
    public UploadResult[] newArray(int size) {
        return new UploadResult[size];
    }
}
