/*
 * Pairs one Attachment with a list of integers and carries them through a Parcel or Java
 * serialization. Only the Parcel constructor fills the fields, and there are getters but no
 * setters.
 */
package com.elnoren.mobile.editor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.attachment.editor.PlayVoiceAttachmentCreator;
import com.elnoren.mobile.attachment.Attachment;
import java.io.Serializable;
import java.util.List;

/**
 * PlayVoiceAttachment bean, filled from the server JSON and passed between screens.
 */
public class PlayVoiceAttachment implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<PlayVoiceAttachment> CREATOR = new PlayVoiceAttachmentCreator();

    private Attachment attachment;
    private List<Integer> times;

    public PlayVoiceAttachment() {
    }

    public PlayVoiceAttachment(Parcel in) {
        // readValue has to read in the same order as writeToParcel: attachment first, then times.
        // writeValue only accepts types that Parcel knows, so Attachment must be one of them.
        attachment = (Attachment) in.readValue(getClass().getClassLoader());
        times = (List<Integer>) in.readValue(getClass().getClassLoader());
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public List<Integer> getTimes() {
        return times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(attachment);
        dest.writeValue(times);
    }
}
