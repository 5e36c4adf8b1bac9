/*
 * Parcelable creator for LiveStatusResult: createFromParcel delegates to the
 * LiveStatusResult(Parcel) constructor, and newArray returns an array of the requested size with
 * every slot null.
 */
package app.live.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.LiveStatusResult;

public final class LiveStatusResultCreator implements Parcelable.Creator<LiveStatusResult> {

    @Override
    public LiveStatusResult[] newArray(int size) {
        return new LiveStatusResult[size];
    }

    @Override
    public LiveStatusResult createFromParcel(Parcel in) {
        return new LiveStatusResult(in);
    }
}
