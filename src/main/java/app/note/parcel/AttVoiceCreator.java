/*
 * Creator for AttVoice: each Parcel is read by AttVoice's own constructor, and newArray gives a
 * sized array of null slots.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.AttVoice;

public final class AttVoiceCreator implements Parcelable.Creator<AttVoice> {
    @Override
    public AttVoice createFromParcel(Parcel source) {
        return new AttVoice(source);
    }

    @Override
    public AttVoice[] newArray(int size) {
        return new AttVoice[size];
    }
}
