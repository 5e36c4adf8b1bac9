/*
 * Parcelable creator that rebuilds ForwardEmail objects through their Parcel constructor; newArray
 * returns an array of nulls.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.ForwardEmail;

public final class ForwardEmailCreator implements Parcelable.Creator<ForwardEmail> {
    @Override
    public ForwardEmail createFromParcel(Parcel source) {
        return new ForwardEmail(source);
    }

    @Override
    public ForwardEmail[] newArray(int size) {
        return new ForwardEmail[size];
    }
}
