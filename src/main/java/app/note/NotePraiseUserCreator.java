package app.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.NotePraiseUser;

/**
 * Builds NotePraiseUser objects when a Parcel is read back, for example across an Intent or saved
 * state.
 */
public final class NotePraiseUserCreator implements Parcelable.Creator<NotePraiseUser> {
    @Override
    public NotePraiseUser createFromParcel(Parcel parcel) {
        return new NotePraiseUser(parcel);
    }

    @Override
    public NotePraiseUser[] newArray(int size) {
        return new NotePraiseUser[size];
    }
}
