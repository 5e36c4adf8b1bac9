/*
 * Parcelable creator that rebuilds a VoiceParams through its Parcel constructor, and allocates
 * typed arrays of the requested size.
 */
package app.live.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.voicelive.VoiceParams;

/**
 * Class: VoiceParamsCreator
 * Package: app.mobile.main.live.voice
 */
public final class VoiceParamsCreator implements Parcelable.Creator<VoiceParams> {
    @Override
    public VoiceParams createFromParcel(Parcel source) {
        return new VoiceParams(source);
    }

    @Override
    public VoiceParams[] newArray(int size) {
        return new VoiceParams[size];
    }

}
