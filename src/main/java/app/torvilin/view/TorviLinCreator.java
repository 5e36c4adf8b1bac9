package app.torvilin.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.torvilin.TorviLin;

/**
 * Parcelable creator that rebuilds a TorviLin through its Parcel constructor, so field read order
 * follows that constructor.
 */
public final class TorviLinCreator implements Parcelable.Creator<TorviLin> {

    @Override
    public TorviLin createFromParcel(Parcel source) {
        return new TorviLin(source);
    }

    @Override
    public TorviLin[] newArray(int size) {
        return new TorviLin[size];
    }
}
