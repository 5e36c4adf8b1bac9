/*
 * Creator for ScreenCastStatusResponseResult: createFromParcel passes the source to the class's
 * Parcel constructor, which reads the fields, and newArray returns a typed array of the requested
 * length.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.ScreenCastStatusResponseResult;

public final class ScreenCastStatusResponseResultCreator implements Parcelable.Creator<ScreenCastStatusResponseResult> {
    @Override
    public ScreenCastStatusResponseResult createFromParcel(Parcel source) {
        return new ScreenCastStatusResponseResult(source);
    }

    @Override
    public ScreenCastStatusResponseResult[] newArray(int size) {
        return new ScreenCastStatusResponseResult[size];
    }
}
