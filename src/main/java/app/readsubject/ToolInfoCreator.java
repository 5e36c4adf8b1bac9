/*
 * Parcelable creator that rebuilds a ToolInfo from a Parcel and allocates typed ToolInfo arrays
 * when lists are unparcelled.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.ToolInfo;

public final class ToolInfoCreator implements Parcelable.Creator<ToolInfo> {
    public final ToolInfo createFromParcel(Parcel in) {
        return new ToolInfo(in);
    }
    public final ToolInfo[] newArray(int size) {
        return new ToolInfo[size];
    }
}
