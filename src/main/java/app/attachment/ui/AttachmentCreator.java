/*
 * Rebuilds Attachment objects from a Parcel through the Attachment(Parcel) constructor and
 * allocates typed Attachment arrays, as the Parcelable.Creator contract requires.
 */
package app.attachment.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.Attachment;

public final class AttachmentCreator implements Parcelable.Creator<Attachment> {

    @Override
    public Attachment createFromParcel(Parcel parcel) {
        return new Attachment(parcel);
    }

    @Override
    public Attachment[] newArray(int size) {
        return new Attachment[size];
    }
}
