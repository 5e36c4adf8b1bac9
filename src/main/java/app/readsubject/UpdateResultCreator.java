/*
 * Parcelable creator for RunCmdHandler.UpdateResult, the object FirmwareUpdateListener fills in.
 * It rebuilds one from a Parcel and allocates typed arrays of them.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.RunCmdHandler;

public final class UpdateResultCreator implements Parcelable.Creator<RunCmdHandler.UpdateResult> {
    public final RunCmdHandler.UpdateResult createFromParcel(Parcel in) {
        return new RunCmdHandler.UpdateResult(in);
    }
    public final RunCmdHandler.UpdateResult[] newArray(int size) {
        return new RunCmdHandler.UpdateResult[size];
    }
}
