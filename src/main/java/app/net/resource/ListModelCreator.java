/*
 * Parcelable creator that rebuilds a ListModel through its Parcel constructor and allocates typed
 * ListModel arrays for unparcelling.
 */
package app.net.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.library.network.ListModel;

public final class ListModelCreator implements Parcelable.Creator<ListModel> {

    @Override
    public ListModel createFromParcel(Parcel source) {
        return new ListModel(source);
    }

    @Override
    public ListModel[] newArray(int size) {
        return new ListModel[size];
    }
}
