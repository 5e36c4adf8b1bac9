/*
 * Parcelable creator that rebuilds PlayVoiceAttachment objects through their Parcel constructor
 * and allocates PlayVoiceAttachment arrays of the requested size.
 */
package app.attachment.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

public final class PlayVoiceAttachmentCreator implements Parcelable.Creator<PlayVoiceAttachment> {
    @Override
    public PlayVoiceAttachment[] newArray(int size) {
        return new PlayVoiceAttachment[size];
    }

    @Override
    public PlayVoiceAttachment createFromParcel(Parcel source) {
        return new PlayVoiceAttachment(source);
    }
}
