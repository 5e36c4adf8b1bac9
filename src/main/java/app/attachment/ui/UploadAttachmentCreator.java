package app.attachment.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.UploadAttachment;

/**
 * Parcelable.Creator that rebuilds an UploadAttachment from a Parcel through its Parcel
 * constructor and allocates UploadAttachment arrays of the requested size for the framework.
 */
public final class UploadAttachmentCreator implements Parcelable.Creator<UploadAttachment> {
    @Override
    public UploadAttachment createFromParcel(Parcel source) {
        return new UploadAttachment(source);
    }

    @Override
    public UploadAttachment[] newArray(int size) {
        return new UploadAttachment[size];
    }
}
