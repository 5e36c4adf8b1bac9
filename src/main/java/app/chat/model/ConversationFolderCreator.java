package app.chat.model;

/**
 * Recreates ConversationFolder objects from a Parcel via the bean's Parcel constructor, which
 * decides what is read, and allocates ConversationFolder arrays of the size the framework
 * requests.
 */
public final class ConversationFolderCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.bean.ConversationFolder> {
    @Override
    public final com.elnoren.mobile.chat.bean.ConversationFolder createFromParcel(android.os.Parcel in) {
        return new com.elnoren.mobile.chat.bean.ConversationFolder(in);
    }

    @Override
    public final com.elnoren.mobile.chat.bean.ConversationFolder[] newArray(int size) {
        return new com.elnoren.mobile.chat.bean.ConversationFolder[size];
    }
}
