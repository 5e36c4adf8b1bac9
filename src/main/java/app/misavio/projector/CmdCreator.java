/*
 * Parcelable.Creator for Cmd, which ProjectorConnection puts into a Bundle; it rebuilds each Cmd
 * through its Parcel constructor.
 */
package app.misavio.projector;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.coursescreen.Cmd;

public final class CmdCreator
implements Parcelable.Creator<Cmd> {
    @Override
    public Cmd createFromParcel(Parcel parcel) {
        return new Cmd(parcel);
    }

    @Override
    public Cmd[] newArray(int size) {
        return new Cmd[size];
    }
}
