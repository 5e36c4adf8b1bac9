package app.chat.model;

import com.elnoren.mobile.chat.bean.VoiceToTextResult;

/**
 * Turns a Parcel back into a VoiceToTextResult via the bean's Parcel constructor and allocates
 * VoiceToTextResult arrays of the requested length.
 */
public final class VoiceToTextResultCreator implements android.os.Parcelable.Creator<VoiceToTextResult> {
    @Override
    public final VoiceToTextResult createFromParcel(android.os.Parcel source) {
        return new VoiceToTextResult(source);
    }

    @Override
    public final VoiceToTextResult[] newArray(int size) {
        return new VoiceToTextResult[size];
    }
}
