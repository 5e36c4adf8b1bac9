/*
 * Parcelable creator for ResWeb: it rebuilds an instance through ResWeb's Parcel constructor and
 * allocates typed arrays of the given size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResWeb;

public final class ResWebCreator implements Parcelable.Creator<ResWeb> {
    @Override
    public ResWeb createFromParcel(Parcel source) {
        return new ResWeb(source);
    }

    @Override
    public ResWeb[] newArray(int size) {
        return new ResWeb[size];
    }
}
