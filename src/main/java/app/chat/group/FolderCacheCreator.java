/*
 * Rebuilds ConversationFolderManager.FolderCache objects from a Parcel and allocates typed arrays
 * of them, the two hooks that Android's Parcelable unmarshalling calls.
 */
package app.chat.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;

public final class FolderCacheCreator implements Parcelable.Creator<ConversationFolderManager.FolderCache> {
    @Override // android.os.Parcelable.Creator
    public ConversationFolderManager.FolderCache createFromParcel(Parcel parcel) {
        // Reading the fields is left entirely to the FolderCache parcel constructor.
        return new ConversationFolderManager.FolderCache(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public ConversationFolderManager.FolderCache[] newArray(int i) {
        return new ConversationFolderManager.FolderCache[i];
    }
}
