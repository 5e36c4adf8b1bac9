/*
 * Holds a forwarded message's int type and display text and parcels them in type-then-content
 * order in both directions.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.MessageForwardItemCreator;

/**
 * One forwarded message as it is shown in a merged forward: its message type and the text it shows.
 */
public class MessageForwardItem implements Parcelable {

    public static final Parcelable.Creator<MessageForwardItem> CREATOR = new MessageForwardItemCreator();

    private int type;
    private String content;

    public MessageForwardItem() {
    }

    /**
     * Reads type before content, the order writeToParcel uses. MessageForwardInfo carries this
     * item inside its own parcel, so a change here also changes that layout.
     */
    public MessageForwardItem(Parcel in) {
        type = in.readInt();
        content = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
    }
}
