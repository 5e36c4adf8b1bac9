/*
 * Parcelable creator that rebuilds a VoiceParams.FunConfig through its Parcel constructor. It also
 * allocates typed arrays of the requested size, whose slots start out null.
 */
package app.live.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.voicelive.VoiceParams;

/**
 * Class: FunConfigCreator
 * Package: app.mobile.main.live.voice
 */
public final class FunConfigCreator implements Parcelable.Creator<VoiceParams.FunConfig> {
    @Override
    public VoiceParams.FunConfig createFromParcel(Parcel source) {
        return new VoiceParams.FunConfig(source);
    }

    @Override
    public VoiceParams.FunConfig[] newArray(int size) {
        return new VoiceParams.FunConfig[size];
    }

}
