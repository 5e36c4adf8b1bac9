/*
 * Points to one chat message by its conversation id and message id, packed as a Parcelable of two
 * strings. The Parcel constructor reads them in the order writeToParcel writes them, and CREATOR
 * hands reading to a separate creator class.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.AttChatMessageCreator;

/**
 * A chat message attached elsewhere: the conversation it lives in and its message id.
 */
public class AttChatMessage implements Parcelable {

    public static final Parcelable.Creator<AttChatMessage> CREATOR = new AttChatMessageCreator();

    private String conversationId;
    private String messageId;

    public AttChatMessage() {
    }

    /**
     * Both fields are strings, so reading them in the wrong order would swap conversation and
     * message ids without any error.
     */
    public AttChatMessage(Parcel in) {
        conversationId = in.readString();
        messageId = in.readString();
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeString(messageId);
    }
}
