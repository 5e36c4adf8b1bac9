/*
 * Lets Android's Parcel mechanism rebuild ConversationItem objects. createFromParcel passes the
 * parcel to ConversationItem's Parcel constructor, and newArray returns a null-filled array of the
 * requested size.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.bean.ConversationItem;

public final class ConversationItemCreator implements Parcelable.Creator<ConversationItem> {
    @Override
    public ConversationItem createFromParcel(final Parcel source) {
        return (new ConversationItem(source));
    }

    @Override
    public ConversationItem[] newArray(final int size) {
        return new ConversationItem[size];
    }
}
