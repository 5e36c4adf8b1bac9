/*
 * Parcelable creator for VoiceControl. createFromParcel hands the parcel to VoiceControl's parcel
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package app.live.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.voicelive.VoiceControl;

public final class VoiceControlCreator implements Parcelable.Creator<VoiceControl>
{
    @Override
    public VoiceControl createFromParcel(Parcel source)
    {
        return new VoiceControl(source);
    }

    @Override
    public VoiceControl[] newArray(int size)
    {
        return new VoiceControl[size];
    }
}
