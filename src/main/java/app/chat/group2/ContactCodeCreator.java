/*
 * Parcelable creator that lets Android rebuild FaceToFaceCreateGroupActivity.ContactCode objects
 * from a Parcel, using ContactCode's Parcel constructor.
 */
package app.chat.group2;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;

public final class ContactCodeCreator implements Parcelable.Creator<FaceToFaceCreateGroupActivity.ContactCode> {
    @Override
    public FaceToFaceCreateGroupActivity.ContactCode createFromParcel(Parcel source) {
        return new FaceToFaceCreateGroupActivity.ContactCode(source);
    }

    @Override
    public FaceToFaceCreateGroupActivity.ContactCode[] newArray(int size) {
        // The slots of the returned array start as null for the framework to fill.
        return new FaceToFaceCreateGroupActivity.ContactCode[size];
    }
}
