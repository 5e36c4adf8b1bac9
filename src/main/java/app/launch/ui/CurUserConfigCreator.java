/*
 * Parcelable creator for CurUserConfig: createFromParcel hands the parcel to the class's Parcel
 * constructor, and newArray returns a null-filled array of the requested size.
 */
package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.CurUserConfig;

public final class CurUserConfigCreator implements Parcelable.Creator<CurUserConfig> {
    @Override
    public CurUserConfig createFromParcel(Parcel source) {
        return new CurUserConfig(source);
    }

    @Override
    public CurUserConfig[] newArray(int size) {
        return new CurUserConfig[size];
    }
}
