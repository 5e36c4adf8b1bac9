package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.Industry;

/**
 * Parcelable creator that rebuilds Industry through its Parcel constructor.
 */
public final class IndustryCreator implements Parcelable.Creator<Industry> {
    @Override
    public Industry createFromParcel(Parcel source) {
        return new Industry(source);
    }

    @Override
    public Industry[] newArray(int size) {
        return new Industry[size];
    }
}
