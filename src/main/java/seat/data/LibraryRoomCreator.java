/*
 * Parcelable.Creator for LibraryRoom: createFromParcel delegates to the model's Parcel
 * constructor, and newArray allocates a null-filled array of the requested size.
 */
package seat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reserveseat.model.LibraryRoom;

public final class LibraryRoomCreator implements Parcelable.Creator<LibraryRoom> {
    @Override public LibraryRoom createFromParcel(Parcel source) {
        return new LibraryRoom(source);
    }

    @Override public LibraryRoom[] newArray(int size) {
        return new LibraryRoom[size];
    }
}
