/*
 * Parcelable.Creator for ReserveList: createFromParcel delegates to the model's Parcel
 * constructor, and newArray allocates a null-filled array of the requested size.
 */
package seat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reserveseat.model.ReserveList;

public final class ReserveListCreator implements Parcelable.Creator<ReserveList> {
    @Override public ReserveList createFromParcel(Parcel source) {
        return new ReserveList(source);
    }

    @Override public ReserveList[] newArray(int size) {
        return new ReserveList[size];
    }
}
