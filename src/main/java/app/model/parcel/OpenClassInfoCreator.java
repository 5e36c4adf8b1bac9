/*
 * Parcelable.Creator for OpenClassInfo: each parcel becomes a new instance through the Parcel
 * constructor, and newArray allocates size empty slots.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.OpenClassInfo;

public final class OpenClassInfoCreator implements Parcelable.Creator<OpenClassInfo> {
    @Override
    public OpenClassInfo createFromParcel(Parcel source) {
        return new OpenClassInfo(source);
    }

    @Override
    public OpenClassInfo[] newArray(int size) {
        return new OpenClassInfo[size];
    }
}
