/*
 * Parcelable creator that rebuilds a DataModel through its Parcel constructor and allocates typed
 * DataModel arrays for unparcelling.
 */
package app.net.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.library.network.DataModel;

public final class DataModelCreator implements Parcelable.Creator<DataModel> {

    @Override
    public DataModel createFromParcel(Parcel source) {
        return new DataModel(source);
    }

    @Override
    public DataModel[] newArray(int size) {
        return new DataModel[size];
    }
}
