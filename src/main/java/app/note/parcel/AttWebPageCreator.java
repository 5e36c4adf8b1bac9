/*
 * Reads AttWebPage instances from a Parcel via the class's Parcel constructor; newArray builds an
 * AttWebPage array of the given size.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.AttWebPage;

public final class AttWebPageCreator implements Parcelable.Creator<AttWebPage> {
    @Override
    public AttWebPage createFromParcel(Parcel source) {
        return new AttWebPage(source);
    }

    @Override
    public AttWebPage[] newArray(int size) {
        return new AttWebPage[size];
    }
}
