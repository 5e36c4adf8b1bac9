/*
 * Parcelable creator for ControlConfig. createFromParcel hands the parcel to ControlConfig's
 * parcel constructor, and newArray returns an array of the requested size with every slot null.
 */
package app.live.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.voicelive.ControlConfig;

public final class ControlConfigCreator implements Parcelable.Creator<ControlConfig>
{
    @Override
    public ControlConfig createFromParcel(Parcel source)
    {
        return new ControlConfig(source);
    }

    @Override
    public ControlConfig[] newArray(int size)
    {
        return new ControlConfig[size];
    }
}
