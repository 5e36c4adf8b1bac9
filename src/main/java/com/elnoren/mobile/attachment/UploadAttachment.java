/*
 * Wraps an Attachment with an id, an upload flag, an origin and a type. It can travel either as a
 * Parcelable through the Parcel constructor and writeToParcel, or through Java serialization. Both
 * directions of the Parcel path must keep the same field order: id, isUploaded, attachment, from,
 * attachmentType.
 */
package com.elnoren.mobile.attachment;

import android.os.Parcel;
import android.os.Parcelable;
import app.attachment.ui.UploadAttachmentCreator;
import java.io.Serializable;

/**
 * UploadAttachment bean, filled from the server JSON and passed between screens.
 */
public class UploadAttachment implements Parcelable, Serializable {

    /**
     * Fixed at 1 so Java serialization accepts forms written before compatible field changes;
     * fields absent from the stream load with their defaults.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<UploadAttachment> CREATOR = new UploadAttachmentCreator();

    private String id;
    /**
     * An int rather than a boolean; any value is stored as given.
     */
    private int isUploaded;
    /**
     * Java serialization of this object also writes this field, so the class it holds must be
     * serializable as well.
     */
    private Attachment attachment;
    private int from;
    private int attachmentType;

    public UploadAttachment() {
    }

    public UploadAttachment(Parcel in) {
        id = in.readString();
        isUploaded = in.readInt();
        // readValue reads the type tag written by writeValue and rebuilds the object with this
        // class's loader, and null comes back as null. The cast fails at runtime if the stored
        // value is not an Attachment.
        attachment = (Attachment) in.readValue(getClass().getClassLoader());
        from = in.readInt();
        attachmentType = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(isUploaded);
        // writeValue records a type tag before the value, so only types Parcel knows how to write,
        // such as Parcelable or Serializable, can be stored here.
        dest.writeValue(attachment);
        dest.writeInt(from);
        dest.writeInt(attachmentType);
    }
}
