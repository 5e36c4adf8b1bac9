/*
 * Rebuilds AttSubject objects from a Parcel and sizes AttSubject arrays during unparceling.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AttSubject;

public final class AttSubjectCreator implements Parcelable.Creator<AttSubject> {
    @Override
    public AttSubject createFromParcel(Parcel source) {
        // The parcel is read in sequence, so this constructor must take fields in their written
        // order.
        return new AttSubject(source);
    }

    @Override
    public AttSubject[] newArray(int size) {
        return new AttSubject[size];
    }
}
