/*
 * Parcelable.Creator for ReserveInfo: createFromParcel delegates to the model's Parcel
 * constructor, and newArray allocates a null-filled array of the requested size.
 */
package seat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reserveseat.model.ReserveInfo;

public final class ReserveInfoCreator implements Parcelable.Creator<ReserveInfo> {
    @Override public ReserveInfo createFromParcel(Parcel source) {
        return new ReserveInfo(source);
    }

    @Override public ReserveInfo[] newArray(int size) {
        return new ReserveInfo[size];
    }
}
