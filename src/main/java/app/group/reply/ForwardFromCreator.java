/*
 * Parcelable creator that rebuilds ForwardFrom objects through ForwardFrom's Parcel constructor.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.ForwardFrom;

public final class ForwardFromCreator implements Parcelable.Creator<ForwardFrom> {
    @Override
    public ForwardFrom createFromParcel(Parcel parcel) {
        return new ForwardFrom(parcel);
    }

    @Override
    public ForwardFrom[] newArray(int size) {
        // Java fills a new object array with nulls, and the framework then fills the slots.
        return new ForwardFrom[size];
    }
}
