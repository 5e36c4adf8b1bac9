/*
 * Parcelable.Creator for Seat: createFromParcel calls the model's Parcel constructor, and newArray
 * returns a null-filled array of the given size.
 */
package seat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reserveseat.model.Seat;

public final class SeatCreator implements Parcelable.Creator<Seat> {
    @Override public Seat createFromParcel(Parcel source) {
        return new Seat(source);
    }

    @Override public Seat[] newArray(int size) {
        return new Seat[size];
    }
}
