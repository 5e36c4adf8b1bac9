/*
 * Rebuilds AttachmentList from a Parcel by passing it to AttachmentList's constructor, and
 * supplies empty AttachmentList arrays sized as Android asks.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.AttachmentList;

public final class AttachmentListCreator implements Parcelable.Creator<AttachmentList> {
    @Override
    public AttachmentList createFromParcel(Parcel source) {
        return new AttachmentList(source);
    }

    @Override
    public AttachmentList[] newArray(int size) {
        return new AttachmentList[size];
    }
}
