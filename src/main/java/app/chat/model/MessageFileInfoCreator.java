/*
 * Lets Android rebuild MessageFileInfo objects from a Parcel through the bean's Parcel
 * constructor; newArray returns a null-filled array of the requested size.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.bean.MessageFileInfo;

public final class MessageFileInfoCreator implements Parcelable.Creator<MessageFileInfo> {
    @Override
    public MessageFileInfo createFromParcel(final Parcel source) {
        return (new MessageFileInfo(source));
    }

    @Override
    public MessageFileInfo[] newArray(final int size) {
        return new MessageFileInfo[size];
    }
}
