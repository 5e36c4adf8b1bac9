/*
 * Lets Android unparcel Cmd objects and arrays of them; all reading is left to the Cmd(Parcel)
 * constructor, which must match how Cmd writes itself.
 */
package app.cover.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.Cmd;

/**
 * Rebuilds a Cmd from its parcelled form through its Parcel constructor.
 */
public final class CmdCreator implements Parcelable.Creator<Cmd> {

    @Override
    public Cmd createFromParcel(Parcel parcel) {
        return new Cmd(parcel);
    }

    @Override
    public Cmd[] newArray(int size) {
        return new Cmd[size];
    }
}
