/*
 * Rebuilds TopicFolder objects from a Parcel through its Parcel constructor and creates empty
 * TopicFolder arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicFolder;

public final class TopicFolderCreator implements Parcelable.Creator<TopicFolder> {

    @Override
    public TopicFolder createFromParcel(Parcel source) {
        return new TopicFolder(source);
    }

    @Override
    public TopicFolder[] newArray(int size) {
        return new TopicFolder[size];
    }
}
