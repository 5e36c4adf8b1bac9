/*
 * Parcelable creator for Cmd. It rebuilds a Cmd from a Parcel through Cmd's Parcel constructor and
 * allocates Cmd arrays of the requested size.
 */
package app.projector.cmd;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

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
