/*
 * Restores ChatFromInfo objects from a Parcel by delegating to the bean's Parcel constructor, and
 * allocates ChatFromInfo arrays of the requested size for batch unparceling.
 */
package app.chat.model;

public final class ChatFromInfoCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.bean.ChatFromInfo> {
    @Override
    public final com.elnoren.mobile.chat.bean.ChatFromInfo createFromParcel(android.os.Parcel in) {
        return new com.elnoren.mobile.chat.bean.ChatFromInfo(in);
    }

    @Override
    public final com.elnoren.mobile.chat.bean.ChatFromInfo[] newArray(int size) {
        return new com.elnoren.mobile.chat.bean.ChatFromInfo[size];
    }
}
