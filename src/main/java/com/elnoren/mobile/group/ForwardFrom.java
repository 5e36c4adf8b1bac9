/*
 * Holds a type, a source_type and a list of Attachment objects, and can travel both as a Parcel,
 * through CREATOR, and by Java serialization. In Parcel form it writes the two ints and then the
 * typed attachment list.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.ForwardFromCreator;
import com.elnoren.mobile.attachment.Attachment;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * ForwardFrom bean, filled from the server JSON and passed between screens.
 */
public class ForwardFrom implements Parcelable, Serializable {

    /**
     * Kept fixed so that Java serialization still matches across compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ForwardFrom> CREATOR = new ForwardFromCreator();

    private int type;
    private int source_type;
    private ArrayList<Attachment> attachment;

    public ForwardFrom() {
    }

    public ForwardFrom(Parcel in) {
        type = in.readInt();
        source_type = in.readInt();
        // createTypedArrayList builds a new list with Attachment.CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        attachment = in.createTypedArrayList(Attachment.CREATOR);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource_type() {
        return source_type;
    }

    public ArrayList<Attachment> getAttachment() {
        return attachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(source_type);
        dest.writeTypedList(attachment);
    }
}
